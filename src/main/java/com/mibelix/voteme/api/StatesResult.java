/*
 * Response holding one key, States, seeded with a new ArrayOfStates.
 */
package com.mibelix.voteme.api;

public class StatesResult  extends BaseResponse {
    public StatesResult() {
        putValue("States", new ArrayOfStates());
    }
}

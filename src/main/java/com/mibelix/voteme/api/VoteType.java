/*
 * The two vote kinds: real and social.
 */
package com.mibelix.voteme.api;

public enum VoteType {
    real,
    social
}

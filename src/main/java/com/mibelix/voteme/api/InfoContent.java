/*
 * Response holding one string key, info_content, which starts as empty.
 */
package com.mibelix.voteme.api;

public class InfoContent extends BaseResponse {
    public InfoContent() {
        putValue("info_content", "");
    }
}

/*
 * Response holding one key, Photos, seeded with a new ArrayOfPhotos.
 */
package com.mibelix.voteme.api;

public class PhotosResult extends BaseResponse {
    public PhotosResult() {
        putValue("Photos", new ArrayOfPhotos());
    }
}

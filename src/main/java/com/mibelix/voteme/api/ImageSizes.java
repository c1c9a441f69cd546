/*
 * Record with four string keys, small, normal, large and square, each starting as an empty string.
 */
package com.mibelix.voteme.api;

public class ImageSizes extends DataRecord {

    public ImageSizes() {
        super();
        putValue("small", "");
        putValue("normal", "");
        putValue("large", "");
        putValue("square", "");
    }
}

/*
 * Content holder whose getContentClass names BaseResponse as its content type.
 */
package com.mibelix.voteme.api;

public class BaseResponseType extends ContentHolder {

    @Override
    protected final Class getContentClass() {
        return BaseResponse.class;
    }
}

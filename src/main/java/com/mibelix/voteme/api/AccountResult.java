/*
 * Response whose constructor seeds account info, metadata and picture sizes with new empty
 * objects. Each typed getter casts whatever is currently stored under its key.
 */
package com.mibelix.voteme.api;

public class AccountResult extends BaseResponse {
    public AccountResult() {
        putValue("account_info", new AccountInfo());
        putValue("account_metadata", new ProfileData());
        putValue("account_pictures", new ImageSizes());
    }

    public final AccountInfo getAccountInfo() {
        return (AccountInfo) getValue("account_info");
    }

    public final ProfileData getAccountMetadata() {
        return (ProfileData)getValue("account_metadata");
    }

    public final ImageSizes getAccountPictures() {
        return (ImageSizes)getValue("account_pictures");
    }

}

/*
 * Response carrying a FindedUsers entry that starts as an empty ArrayOfFindedUsers and is read
 * back through getFindedUsers.
 */
package com.mibelix.voteme.api;

public class FindedUsersResponse extends BaseResponse {

    public FindedUsersResponse() {
        putValue("FindedUsers", new ArrayOfFindedUsers());
    }

    public final ArrayOfFindedUsers getFindedUsers () {
        return (ArrayOfFindedUsers)getValue("FindedUsers");
    }

}

/*
 * Response whose party_name and party_status default to empty strings and whose FindedUsers entry
 * starts as an empty ArrayOfFindedUsers.
 */
package com.mibelix.voteme.api;

public class PartyInfoResponse extends BaseResponse {
	
	public PartyInfoResponse() {
		putValue("party_name", "");
		putValue("party_status", "");
		putValue("FindedUsers", new ArrayOfFindedUsers());
	}
	
	public final ArrayOfFindedUsers getFindedUsers () {
		return (ArrayOfFindedUsers)getValue("FindedUsers");
	}

}

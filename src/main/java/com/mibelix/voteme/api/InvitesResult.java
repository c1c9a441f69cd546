/*
 * Response holding an Invites key seeded with a new ArrayOfInvites, which the getter casts back.
 */
package com.mibelix.voteme.api;

public class InvitesResult extends BaseResponse {
    public InvitesResult() {
        putValue("Invites", new ArrayOfInvites());
    }

    public final ArrayOfInvites getInvites() { return (ArrayOfInvites) getValue("Invites"); }
}

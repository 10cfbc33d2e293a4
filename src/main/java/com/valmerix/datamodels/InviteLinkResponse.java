package com.valmerix.datamodels;

/** A class group's invitation link, or the status and message of a refusal (400). */
public class InviteLinkResponse {
    private int statusCode;
    private String message;
    private String inviteLink;

    public InviteLinkResponse(int statusCode, String message, String inviteLink) {
        this.statusCode = statusCode;
        this.message = message;
        this.inviteLink = inviteLink;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }

    public String getInviteLink() {
        return inviteLink;
    }
}

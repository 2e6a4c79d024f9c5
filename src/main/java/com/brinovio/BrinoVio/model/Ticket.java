/*
 * The subject, comment and requester of one help-desk ticket, filled by setters and read only by
 * Gson when the enclosing SupportForm is sent.
 */
package com.brinovio.BrinoVio.model;

public class Ticket {

    private String subject;
    private Comment comment;
    private Requester requester;

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setComment(Comment comment) {
        this.comment = comment;
    }

    public void setRequester(Requester requester) {
        this.requester = requester;
    }
}

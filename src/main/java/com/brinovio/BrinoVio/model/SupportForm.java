/*
 * Built by setting its ticket; the class has no getter, so only Gson reads the field.
 */
package com.brinovio.BrinoVio.model;

/**
 * Help-desk request body: {"ticket": {...}}.
 */
public class SupportForm {

    private Ticket ticket;

    public void setTicket(Ticket ticket) {
        this.ticket = ticket;
    }
}

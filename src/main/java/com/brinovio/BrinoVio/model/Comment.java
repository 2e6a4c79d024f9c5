package com.brinovio.BrinoVio.model;

import java.util.List;

/**
 * Ticket text; uploads holds upload tokens, not file names.
 */
public class Comment {

    private String body;
    /**
     * Stays null until setUploads is called. The given list is stored directly, not copied.
     */
    private List<String> uploads;

    public void setBody(String body) {
        this.body = body;
    }

    public void setUploads(List<String> uploads) {
        this.uploads = uploads;
    }
}

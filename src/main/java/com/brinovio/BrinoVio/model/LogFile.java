package com.brinovio.BrinoVio.model;

/**
 * Reply to a help-desk upload: {"upload": {"token": "..."}}. Later files sent with the same token
 * join the same upload.
 */
public class LogFile {

    private Upload upload;

    /**
     * Null when the reply has no "upload" object, since Gson leaves missing fields unset.
     */
    public Upload getUpload() {
        return upload;
    }

    public static class Upload {

        private String token;

        public String getToken() {
            return token;
        }
    }
}

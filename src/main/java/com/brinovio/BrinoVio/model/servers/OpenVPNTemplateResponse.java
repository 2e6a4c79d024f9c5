package com.brinovio.BrinoVio.model.servers;

/**
 * An OpenVPN config template: id "android_ovpntcptpl" or "android_ovpnudptpl", template Base64 text
 * with [proto], [hostname] and [port] placeholders.
 */
public class OpenVPNTemplateResponse {

    private String id;
    private String template;

    public String getId() {
        return id;
    }

    /**
     * Still Base64 text. Decode it before filling in the placeholders.
     */
    public String getTemplate() {
        return template;
    }
}

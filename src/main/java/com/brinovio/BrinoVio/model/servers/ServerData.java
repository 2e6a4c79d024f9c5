package com.brinovio.BrinoVio.model.servers;

import java.util.ArrayList;
import java.util.List;

/**
 * One VPN server of the list. Fields missing from the JSON keep the defaults below, so the numbers
 * City.from unboxes are never null.
 */
public class ServerData {

    private String name;
    private String city;
    private String address;
    private String country;
    private Integer available = 0;
    private Double serverload = 0.0;
    /**
     * Used when the JSON lacks the key: 443 for TCP and 1194 for UDP. Gson calls the implicit
     * no-arg constructor, so these initializers apply.
     */
    private Integer openvpnPortTcp = 443;
    private Integer openvpnPortUdp = 1194;
    private Integer app_default = 0;
    private List<String> tags = new ArrayList<>();
    /**
     * A String, not a number. Parse it before using it as a port.
     */
    private String wgPort;
    private String wgDns;
    private String wgPublicKey;
    private Integer recommended = 0;
    /**
     * Has no default, so it may be null. Unbox it only after a null check.
     */
    private Integer recommended_order;

    /**
     * Host name; also the WireGuard endpoint host.
     */
    public String getName() {
        return name;
    }

    public String getCity() {
        return city;
    }

    public String getAddress() {
        return address;
    }

    /**
     * Two-letter ISO country code.
     */
    public String getCountry() {
        return country;
    }

    /**
     * 1 when up, 0 under maintenance.
     */
    public Integer getAvailable() {
        return available;
    }

    public Double getServerload() {
        return serverload;
    }

    public Integer getOpenvpnPortTcp() {
        return openvpnPortTcp;
    }

    public Integer getOpenvpnPortUdp() {
        return openvpnPortUdp;
    }

    public Integer getApp_default() {
        return app_default;
    }

    public List<String> getTags() {
        return tags;
    }

    public String getWgPort() {
        return wgPort;
    }

    public String getWgDns() {
        return wgDns;
    }

    public String getWgPublicKey() {
        return wgPublicKey;
    }

    public Integer getRecommended() {
        return recommended;
    }

    public Integer getRecommended_order() {
        return recommended_order;
    }
}

package com.brinovio.BrinoVio.net;

/**
 * The signed-in user's WireGuard interface: address (CIDR) and Base64 private key.
 */
public class WireguardResponse {

    private String localIp;
    private String privateKey;

    /**
     * In CIDR form, so strip the prefix length before using it as a bare address.
     */
    public String getLocalIp() {
        return localIp;
    }

    public String getPrivateKey() {
        return privateKey;
    }
}

/*
 * The three VPN protocols the settings screen offers; their names go into logs and fragment
 * results.
 */
package com.brinovio.BrinoVio.screen.settings;

public enum VPNProtocol {
    TCP, UDP, Wireguard
}

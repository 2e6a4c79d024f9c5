/*
 * An empty class that extends nothing and declares no members.
 */
package com.brinovio.BrinoVio;

public class OnDeviceBootedBroadCastReceiver {
}

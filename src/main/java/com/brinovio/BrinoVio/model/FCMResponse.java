package com.brinovio.BrinoVio.model;

/**
 * Reply to a device registration; callers read only the HTTP status message.
 */
public class FCMResponse {
}

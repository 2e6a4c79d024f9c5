/*
 * Wraps a single device_id string in an immutable value type.
 */
package com.brinovio.BrinoVio.model

/**
 * Generated equality, hashCode and copy consider device_id alone.
 */
data class AddDeviceBody(
    val device_id: String,
)

/*
 * Wraps a tunnel name and forwards every state change to the optional callback given at
 * construction.
 */
package com.brinovio.BrinoVio

import com.wireguard.android.backend.Tunnel

class MyTunnel(private val _name: String, private val onStateChanged: ((Tunnel.State) -> Unit)? = null) : Tunnel {

    override fun onStateChange(newState: Tunnel.State) {
        onStateChanged?.invoke(newState)
    }

    override fun getName(): String {
        return _name
    }
}

/*
 * Drives a single WireGuard tunnel for the app through shared singleton state. init stores the
 * context, builds the GoBackend on an IO thread and publishes it through a deferred, and registers
 * a named tunnel whose callback reports 1 for UP and 0 otherwise to the connect screen. setConfig
 * builds a Config from app settings and the server response, and connect brings the tunnel up with
 * it. disconnect brings the tunnel down and cleans up. init must run first because context and
 * repository are lateinit, and setConfig must run before connect, or connect does nothing.
 */
package com.brinovio.BrinoVio

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.util.Log

import androidx.core.app.ActivityCompat

import com.brinovio.BrinoVio.logs.LogController
import com.brinovio.BrinoVio.model.NetworkChangeMonitor
import com.brinovio.BrinoVio.net.DataRepository
import com.brinovio.BrinoVio.net.WireguardResponse
import com.brinovio.BrinoVio.screen.connect.ConnectActivity
import com.brinovio.BrinoVio.utils.Prefs
import com.wireguard.android.backend.Backend
import com.wireguard.android.backend.BackendException
import com.wireguard.android.backend.GoBackend
import com.wireguard.android.backend.Tunnel
import com.wireguard.config.Config
import com.wireguard.config.Interface
import com.wireguard.config.Peer

import de.blinkt.openvpn.core.ForegroundServiceSample
import de.blinkt.openvpn.core.VpnStatus

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

object WireguardHelper {
    const val TAG = "WireguardHelper"
    private var havePermission = false
    private lateinit var repository: DataRepository
    private lateinit var context: Context
    private val tunnels = HashMap<String, Tunnel>()
    private var backend: Backend? = null
    /**
     * Coroutines on this scope start on the main thread, and the backend calls switch to IO
     * explicitly.
     */
    private val scope: CoroutineScope = CoroutineScope(Job() + Dispatchers.Main.immediate)
    /**
     * Every backend user awaits this, so calls made before the GoBackend exists suspend until it
     * does. If construction throws, it is never completed and those awaits stay suspended. Only
     * the first completion counts: a second init assigns a new backend field, but awaiting callers
     * still get the first instance.
     */
    private val completableBackend = CompletableDeferred<Backend>()
    var wireguardTunnel: Tunnel? = null
    private var config: Config? = null
    /** The network monitor of the tunnel that is up, or null. */
    private var networkChangeMonitor: NetworkChangeMonitor? = null
    var connectActivity: ConnectActivity? = null

    /**
     * Setup Backend and Tunnel.
     */
    @JvmStatic
    fun init(context: Context, connectActivity: ConnectActivity?) {
        this.context = context
        WireguardHelper.connectActivity = connectActivity
        this.repository = DataRepository.getDataRepository()
        scope.launch(Dispatchers.IO) {
            try {
                backend = GoBackend(context)
                completableBackend.complete(backend!!)
            } catch (e: Throwable) {
                Log.e(TAG, Log.getStackTraceString(e))
                LogController.getInstance().logEvent(TAG, Log.getStackTraceString(e))
            }
        }
        // The callback posts to the activity passed to this init, but reports to whichever
        // activity the field holds when it runs. Because tunnel() reuses an existing entry, a
        // later init keeps the first callback.
        wireguardTunnel = tunnel("BrinoVio Wireguard") { state ->
            Log.i(TAG, "Wireguard state: $state")
            LogController.getInstance().logEvent(TAG, "Wireguard state: $state")
            connectActivity?.runOnUiThread {
                when (state) {
                    Tunnel.State.UP -> {
                        WireguardHelper.connectActivity?.reportStatus(1)
                    }
                    else -> {
                        WireguardHelper.connectActivity?.reportStatus(0)
                    }
                }
            }
        }
    }

    @JvmStatic
    fun setConfigAndConnect(wireguardResponse: WireguardResponse) {
        Log.d("trustedLogs", "234432  from stConfig and connect")
        setConfig(wireguardResponse)
        connect()
    }

    /**
     * Getting parameters from response and building config
     *
     * @param wireguardResponse WireguardResponse -> localIp, privateKey
     */
    @JvmStatic
    fun setConfig(wireguardResponse: WireguardResponse) {
        // The endpoint becomes host and port joined by a colon, for example "host:51820" when
        // wgPort is 51820.
        val endpoint = ApplicationController.getInstance().savedDomain
        val endpointPort = ApplicationController.getInstance().wgPort
        val dns = ApplicationController.getInstance().wgDns
        val publicKey = ApplicationController.getInstance().wgPublicKey
        // The parse calls throw on malformed values. This method does not catch them, so the
        // caller gets the exception and config keeps its previous value, since config is assigned
        // only at the end.
        val tunnelInterface = Interface.Builder().parseAddresses(wireguardResponse.localIp)
            .parseDnsServers(dns).parsePrivateKey(wireguardResponse.privateKey)
        // Split tunnelling: the listed apps bypass the tunnel, or in inverted mode only they use it.
        val preferences = PreferenceManager.getSharedPreferences()
        if (preferences.getBoolean(PreferencesConstants.KEY_SPLIT_TUNNELING, false)) {
            val apps = preferences.getStringSet(PreferencesConstants.KEY_SPLIT_TUNNELING_LIST, emptySet())!!
            if (preferences.getBoolean(PreferencesConstants.KEY_INVERTED_MODE, false)) {
                tunnelInterface.includeApplications(apps)
            } else {
                tunnelInterface.excludeApplications(apps)
            }
        }
        config = Config.Builder()
            .setInterface(tunnelInterface.build())
            .addPeer(
                Peer.Builder().parseAllowedIPs("0.0.0.0/0")
                    .parsePublicKey(publicKey)
                    .parseEndpoint("$endpoint:$endpointPort")
                    .parsePersistentKeepalive("15").build()
            ).build()
    }

    @JvmStatic
    fun reportState() {
        // Waits for the backend before reading the tunnel state, then maps UP to 1 and every other
        // state to 0. This matches the init callback, so both paths report the same values.
        scope.launch(Dispatchers.Main) {
            val backend = completableBackend.await()
            val state = backend.getState(wireguardTunnel)
            Log.d("newLogs", "state: $state")
            connectActivity?.runOnUiThread {
                when (state) {
                    Tunnel.State.UP -> {
                        connectActivity?.reportStatus(1)
                    }
                    else -> {
                        connectActivity?.reportStatus(0)
                    }
                }
            }
            VpnStatus.logInfo("WireguardHelper report state $state")
        }
    }

    /**
     * Async connect
     */
    @JvmStatic
    fun connect() {
        // If init or setConfig has not run, the call returns without connecting and without
        // reporting failure.
        if (wireguardTunnel != null && config != null) {
            scope.launch(Dispatchers.IO) {
                try {
                    val backend = completableBackend.await()
                    // Bringing the tunnel up can throw BackendException, e.g. when VPN permission
                    // is missing. Both catches below log the error and show the failure on the
                    // connect screen.
                    backend.setState(wireguardTunnel!!, Tunnel.State.UP, config)
                    //Starting Wireguard patch
                    ForegroundServiceSample.start(ApplicationController.getInstance(), 10)
                    // Runs only after setState succeeds and launches its own coroutine, so the
                    // screen shows the state the backend now reports.
                    reportState()
                    // One monitor while the tunnel is up: a reconnect replaces it and disconnect
                    // unregisters it.
                    unregisterNetworkChangeMonitor()
                    // The monitor is registered only after a successful bring-up, so a failed
                    // connect leaves none registered.
                    networkChangeMonitor = NetworkChangeMonitor().also { it.enable(context) }
                } catch (e: BackendException) {
                    Log.e(TAG, "BackendException: ${e.reason}")
                    VpnStatus.logInfo("WireguardHelper BackendException: ${e.reason}")
                    connectActivity?.runOnUiThread { connectActivity?.onConnectFailed() }
                } catch (e: Throwable) {
                    Log.e(TAG, "Tunnel exception: $e, ${Log.getStackTraceString(e)}")
                    VpnStatus.logInfo(
                        "WireguardHelper Tunnel exception: $e, ${Log.getStackTraceString(
                            e
                        )}"
                    )
                    connectActivity?.runOnUiThread { connectActivity?.onConnectFailed() }
                }
            }
        }
    }

    /**
     * Disconnect wireguard tunnel
     */
    @JvmStatic
    fun disconnect(id: Int) {
        // The always-on flag is cleared even when no tunnel exists.
        if (Prefs.getConnectedByAlwaysOn()) {
            Prefs.setConnectedByAlwaysOn(false)
        }
        if (wireguardTunnel != null) {
            // The monitor is unregistered on the calling thread before the coroutine starts, so it
            // is removed even while the backend is still pending.
            unregisterNetworkChangeMonitor()
            scope.launch(Dispatchers.IO) {
                val backend = completableBackend.await()
                // A null config is passed because bringing the tunnel down needs none. A failure is
                // logged, and the services and notification are cleaned up all the same.
                try {
                    backend.setState(wireguardTunnel!!, Tunnel.State.DOWN, null)
                    VpnStatus.logInfo("WireguardHelper WG disconnected")
                } catch (e: Throwable) {
                    Log.e(TAG, "Tunnel exception: $e, ${Log.getStackTraceString(e)}")
                    VpnStatus.logInfo("WireguardHelper Tunnel exception: $e")
                }
                // The services are stopped and the notification with the given id is dismissed
                // after the down attempt, whether it succeeded or failed.
                context.stopService(Intent(ApplicationController.getInstance(), AutoStartService::class.java))
                context.stopService(Intent(ApplicationController.getInstance(), ForegroundServiceSample::class.java))
                NotificationHelper.dismissibleNotification(id, ApplicationController.getInstance())
            }
        }
    }

    private fun unregisterNetworkChangeMonitor() {
        // If the connectivity service is unavailable, nothing is unregistered, but the field is
        // still cleared.
        networkChangeMonitor?.let { context.getSystemService(ConnectivityManager::class.java)?.unregisterNetworkCallback(it) }
        networkChangeMonitor = null
    }

    private fun tunnel(name: String, callback: ((Tunnel.State) -> Unit)? = null): Tunnel {
        // Tunnels are keyed by name, so the first call for a name fixes its callback and later
        // callbacks are ignored.
        return tunnels.getOrPut(name) {
            MyTunnel(
                name,
                callback
            )
        }
    }

    private fun checkPermissions() {
        // prepare returns an intent when the user still has to grant VPN consent and null when
        // consent is already given. The consent screen is started only when a connect activity is
        // set.
        GoBackend.VpnService.prepare(WireguardHelper.context)?.let {
            havePermission = false
            connectActivity?.let { activity ->
                ActivityCompat.startActivityForResult(activity, it, 10014, null)
            }
        } ?: run {
            havePermission = true
        }
    }
}

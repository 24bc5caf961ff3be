/*
 * Tracks whether any network offers internet access and pushes changes to a listener. Construction
 * registers a callback for internet-capable networks. On each available or lost event, the monitor
 * recomputes connectivity across all networks and reports it, while isConnected answers on demand.
 * Callers must call shutdown to unregister the callback.
 */
package app.network3

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import app.network3.ConnectivityChecker.ConnectivityListener

class NetworkConnectivityMonitor(
    private val connectivityManager: ConnectivityManager,
    private val listener: ConnectivityListener
) : ConnectivityChecker {

    /**
     * Declared before init so the property is already assigned when it is registered.
     */
    private val networkCallback: ConnectivityManager.NetworkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            updateNetworkState(network, isAvailable = true)
        }

        override fun onLost(network: Network) {
            updateNetworkState(network, isAvailable = false)
        }
    }

    init {
        connectivityManager.registerNetworkCallback(
            NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .build(),
            networkCallback
        )
    }

    override fun isConnected(): Boolean =
        connectivityManager.allNetworks.any {
            hasInternetCapability(it)
        }

    fun hasInternetCapability(network: Network): Boolean {
        val capabilities = connectivityManager.getNetworkCapabilities(network)
        return (capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true)
    }

    override fun shutdown() {
        connectivityManager.unregisterNetworkCallback(networkCallback)
    }

    // The network reported by the callback uses the reported state; all others are queried.
    private fun NetworkConnectivityMonitor.updateNetworkState(
        network: Network,
        isAvailable: Boolean
    ) {
        // For example, if network A is lost but B still has internet, the result is true; if A was
        // the only one, it is false.
        val hasInternet = connectivityManager.allNetworks.any {
            if (it == network) isAvailable else hasInternetCapability(it)
        }
        listener.onConnectivityChanged(hasInternet)
    }
}

package app.network3

/** Tells whether the device can reach the internet and reports each change to its listener. */
interface ConnectivityChecker {
    fun isConnected(): Boolean

    fun shutdown()

    fun interface ConnectivityListener {
        fun onConnectivityChanged(isConnected: Boolean)
    }
}

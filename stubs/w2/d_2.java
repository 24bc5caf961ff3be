package w2;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

/**
 * Stand-in for Coil's connectivity-manager network observer (obfuscated in the decompiled copy
 * app/drawable/NetworkObserver.java; package-private in the served library): it watches the
 * networks and tells the listener whether any has internet.
 */
public final class d_2 implements c_2 {
    private final ConnectivityManager connectivityManager;
    private final c_2.a_2 listener;
    private final ConnectivityManager.NetworkCallback callback = new ConnectivityManager.NetworkCallback() {
        @Override
        public void onAvailable(Network network) {
            listener.a(a());
        }

        @Override
        public void onLost(Network network) {
            listener.a(a());
        }
    };

    public d_2(ConnectivityManager connectivityManager, c_2.a_2 listener) {
        this.connectivityManager = connectivityManager;
        this.listener = listener;
        connectivityManager.registerDefaultNetworkCallback(callback);
    }

    @Override
    public boolean a() {
        for (Network network : connectivityManager.getAllNetworks()) {
            NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(network);
            if (capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void shutdown() {
        connectivityManager.unregisterNetworkCallback(callback);
    }
}

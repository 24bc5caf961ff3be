/*
 * Watches connectivity and memory callbacks for a loader that it holds only weakly. The
 * constructor picks a monitor, reads the starting online state from it and then registers for
 * component callbacks. The monitor reports changes through a, which updates online and logs the
 * new state. Memory trims are passed to three of the loader's members. Each callback that finds
 * the loader collected calls unregister, which detaches the callbacks and shuts the monitor down.
 */
package app.drawable;

import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.res.Configuration;
import android.net.ConnectivityManager;

import java.lang.ref.WeakReference;

import m2.k_2;

import org.jetbrains.annotations.NotNull;

public final class NetworkObserver implements ComponentCallbacks2, w2.c_2.a_2
{
    public final Context context;
    public final w2.c_2 monitor;
    @NotNull
    public final WeakReference<k_2> loaderRef;
    public boolean online;
    public boolean destroyed;

    @Override
    public void a(final boolean isOnline) {
        final k_2 loader = this.loaderRef.get();
        if (loader == null) {
            this.unregister();
            return;
        }
        this.online = isOnline;
        final Logger2 logger = loader.r;
        // The logger may be null, and priority 4 is logged only when the logger's level is at or
        // below it.
        if (logger != null && logger.getLevel() <= 4) {
            logger.log("NetworkObserver", 4, isOnline ? "ONLINE" : "OFFLINE", null);
        }
    }

    public final void unregister() {
        // The destroyed flag lets several callbacks call unregister while the detach and shutdown
        // happen only once.
        if (this.destroyed) {
            return;
        }
        this.destroyed = true;
        this.context.unregisterComponentCallbacks(this);
        this.monitor.shutdown();
    }

    @Override
    public void onConfigurationChanged(@NotNull final Configuration configuration) {
        final k_2 loader = this.loaderRef.get();
        if (loader == null) {
            this.unregister();
        }
    }

    @Override
    public void onLowMemory() {
        // Low memory is forwarded as trim level 80, so it takes the same path as onTrimMemory.
        this.onTrimMemory(80);
    }

    @Override
    public void onTrimMemory(final int level) {
        final k_2 loader = this.loaderRef.get();
        if (loader != null) {
            loader.o.a(level);
            loader.p.a(level);
            loader.m.a(level);
        }
        else {
            this.unregister();
        }
    }

    public NetworkObserver(@NotNull final k_2 loader, @NotNull final Context context) {
        this.context = context;
        this.loaderRef = new WeakReference<k_2>(loader);
        final int unusedConstant = w2.c_2.a;
        final Logger2 logger = loader.r;
        final Context context2 = context;
        final Object unusedHolder = e0.a_2.a;
        final ConnectivityManager connectivityManager = e0.a_2.d_2.c(context2, ConnectivityManager.class);
        w2.c_2 networkMonitor;
        // A real monitor is built only when the connectivity service exists and the permission
        // check returns 0; otherwise, or if construction throws, the fallback w2.a_2.b is used.
        if (connectivityManager != null && e0.a_2.a(context, "android.permission.ACCESS_NETWORK_STATE") == 0) {
            try {
                networkMonitor = new w2.d_2(connectivityManager, this);
            }
            catch (Exception ex) {
                if (logger != null) {
                    final RuntimeException error = new RuntimeException("Failed to register network observer.", ex);
                    if (logger.getLevel() <= 6) {
                        logger.log("NetworkObserver", 6, null, error);
                    }
                }
                networkMonitor = w2.a_2.b;
            }
        }
        else {
            if (logger != null && logger.getLevel() <= 5) {
                logger.log("NetworkObserver", 5, "Unable to register network observer.", null);
            }
            networkMonitor = w2.a_2.b;
        }
        this.monitor = networkMonitor;
        // Registration comes last, so a callback that leads to unregister never finds monitor
        // unassigned.
        this.online = this.monitor.a();
        this.context.registerComponentCallbacks(this);
    }
}

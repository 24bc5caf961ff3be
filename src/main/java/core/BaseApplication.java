package core;

import android.app.Application;

import com.google.firebase.FirebaseApp;

import app.di.DaggerAppComponent;
import com.fenbevex.app.DeckApp;
import hilt.api.ComponentProvider;

/** The application's base: it creates the application's component and injects DeckApp from it. */
public abstract class BaseApplication extends Application implements ComponentProvider {

    private volatile Object component;

    public final Object componentLock = new Object();

    @Override
    public final Object generatedComponent() {
        if (component == null) {
            synchronized (componentLock) {
                if (component == null) {
                    component = DaggerAppComponent.factory().create(this);
                }
            }
        }
        return component;
    }

    @Override
    public void onCreate() {
        // What the manifest's FirebaseInitProvider does on a device, for hosts that start no
        // providers; a second call keeps the app already made.
        FirebaseApp.initializeApp(this);
        ((DeckAppInjector) generatedComponent()).inject((DeckApp) this);
        super.onCreate();
    }
}

/*
 * Creates one component manager per activity on first request and injects the HomeActivity from
 * its component at creation.
 */
package app.home;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.fenbevex.app.arch.ui.features.home.HomeActivity;
import components.ComponentManager;
import hilt.api.ComponentProvider;

/** The base of HomeActivity: it injects the activity from its screen component. */
public abstract class HomeBaseActivity extends AppCompatActivity implements ComponentProvider {

    private volatile ComponentManager componentManager;

    private final Object componentLock = new Object();

    @Override
    public final Object generatedComponent() {
        if (componentManager == null) {
            synchronized (componentLock) {
                // The second null check inside the lock keeps racing callers from making two
                // managers.
                if (componentManager == null) {
                    componentManager = new ComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    /**
     * Injection comes before super.onCreate so injected fields are set when the superclass's
     * creation runs; either cast throws ClassCastException for a component or activity of another
     * type.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ((HomeActivityInjector) generatedComponent()).inject((HomeActivity) this);
        super.onCreate(savedInstanceState);
    }
}

/*
 * Creates one component manager per activity on first request and injects the RouteActivity from
 * its component at creation.
 */
package app.reflect;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.fenbevex.app.arch.ui.RouteActivity;
import components.ComponentManager;
import hilt.api.ComponentProvider;

/** The base of RouteActivity: it injects the activity from its screen component. */
public abstract class BaseActivity extends AppCompatActivity implements ComponentProvider {

    private volatile ComponentManager componentManager;

    private final Object componentLock = new Object();

    @Override
    public final Object generatedComponent() {
        if (componentManager == null) {
            synchronized (componentLock) {
                // Rechecked inside the lock so that concurrent first calls build a single manager.
                if (componentManager == null) {
                    componentManager = new ComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    /**
     * The activity is injected before super.onCreate so fields are ready during the superclass's
     * creation; a component or activity of another type makes a cast throw ClassCastException.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ((RouteActivityInjector) generatedComponent()).inject((RouteActivity) this);
        super.onCreate(savedInstanceState);
    }
}

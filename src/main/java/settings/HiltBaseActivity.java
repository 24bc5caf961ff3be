/*
 * Activity base that lazily builds one ComponentManager and uses the resolver's view-model factory
 * when one exists. It injects the activity from the generated component before the superclass
 * onCreate runs.
 */
package settings;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import app.viewmodel2.ViewModelFactoryResolver;
import base.DialogOwner;
import com.fenbevex.app.arch.ui.features.settings.SettingsActivity;
import components.ComponentManager;
import hilt.api.ComponentProvider;

public abstract class HiltBaseActivity extends DialogOwner implements ComponentProvider {

    /**
     * Volatile so that the double-checked creation below publishes a fully built manager to other
     * threads.
     */
    public volatile ComponentManager componentManager;

    public final Object componentLock = new Object();

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        ViewModelProvider.Factory factory =
                ViewModelFactoryResolver.getActivityViewModelFactory(
                        this);
        return factory != null ? factory : super.getDefaultViewModelProviderFactory();
    }

    @Override
    public final Object generatedComponent() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new ComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    /**
     * Injection runs before super.onCreate, so injected fields are set when the superclass code
     * runs; this object must be a SettingsActivity and the component a SettingsActivityInjector,
     * or the casts throw.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        ((SettingsActivityInjector) generatedComponent()).inject((SettingsActivity) this);
        super.onCreate(savedInstanceState);
    }
}

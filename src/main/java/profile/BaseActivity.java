/*
 * Creates this activity's ComponentManager on first request and returns its component; view models
 * come from the resolver's factory, or from the inherited default when the resolver returns null.
 */
package profile;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.viewmodel2.ViewModelFactoryResolver;
import components.ComponentManager;
import hilt.api.ComponentProvider;

/** The base of ProfileActivity: its view model comes from the creators of its screen component. */
public abstract class BaseActivity<VM extends ViewModel> extends app.ui.BaseActivity<VM> implements ComponentProvider {

    /**
     * Volatile so the unlocked null check sees the manager only once it is fully built.
     */
    private volatile ComponentManager componentManager;

    private final Object componentLock = new Object();

    @Override
    public final Object generatedComponent() {
        if (componentManager == null) {
            synchronized (componentLock) {
                // Checked again under the lock, so two threads that both saw null still build just
                // one manager.
                if (componentManager == null) {
                    componentManager = new ComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        ViewModelProvider.Factory factory = ViewModelFactoryResolver.getActivityViewModelFactory(this);
        return factory != null ? factory : super.getDefaultViewModelProviderFactory();
    }
}

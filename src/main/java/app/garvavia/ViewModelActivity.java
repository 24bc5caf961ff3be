/*
 * Gives each subclass a component manager made on first request, and takes the view model factory
 * from that screen component when the resolver finds one, falling back to the activity's own
 * default factory otherwise.
 */
package app.garvavia;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.ui.BaseActivity;
import app.viewmodel2.ViewModelFactoryResolver;
import components.ComponentManager;
import hilt.api.ComponentProvider;

/** An activity whose view model comes from the screen component's factory. */
public abstract class ViewModelActivity<VM extends ViewModel> extends BaseActivity<VM> implements ComponentProvider {
    private volatile ComponentManager componentManager;

    @Override
    public final Object generatedComponent() {
        if (componentManager == null) {
            synchronized (this) {
                // Checked again under the lock so two racing threads make only one manager;
                // volatile makes the finished manager visible to both.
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

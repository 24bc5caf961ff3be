/*
 * Lazily builds one components.ComponentManager per activity, uses its component to inject the
 * activity in onCreate, and asks ViewModelFactoryResolver first for the default view model
 * factory.
 */
package app.deckbuilder.ui;

import android.os.Bundle;

import app.ui.BaseActivity;
import com.fenbevex.app.arch.ui.features.builder.DeckBuilderActivity;

public abstract class DeckBuilderBaseActivity<VM extends androidx.lifecycle.ViewModel> extends BaseActivity<VM> implements hilt.api.ComponentProvider {
    public volatile components.ComponentManager componentManager;
    public final Object componentLock = new Object();

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the volatile read skips the lock once the manager is set, and
        // the second check inside the lock keeps two threads from each building a manager.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new components.ComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    @Override
    public androidx.lifecycle.ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        androidx.lifecycle.ViewModelProvider.Factory activityViewModelFactory = app.viewmodel2.ViewModelFactoryResolver.getActivityViewModelFactory(this);
        // Falls back to the superclass factory when ViewModelFactoryResolver returns null.
        return activityViewModelFactory != null ? activityViewModelFactory : super.getDefaultViewModelProviderFactory();
    }

    @Override
    public void onCreate(Bundle bundle) {
        ((DeckBuilderInjector) generatedComponent()).inject((DeckBuilderActivity) this);
        super.onCreate(bundle);
    }
}

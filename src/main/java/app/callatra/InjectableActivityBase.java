/*
 * Gives its activity a dependency component, created once per activity instance and shared by
 * every later generatedComponent call under componentLock. It also supplies a ViewModel factory
 * that falls back to the superclass default. Its onCreate injects the activity before the normal
 * lifecycle begins.
 */
package app.callatra;

import android.os.Bundle;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.ui.BaseActivity;

import com.fenbevex.app.arch.ui.features.preview.CallaTraActivity;

public abstract class InjectableActivityBase<VM extends ViewModel> extends BaseActivity<VM> implements hilt.api.ComponentProvider {
    /**
     * volatile so that a manager published inside the lock is seen fully built by threads that
     * read it outside the lock.
     */
    public volatile components.ComponentManager injectedComponentManager;
    public final Object componentLock = new Object();

    @Override
    public final Object generatedComponent() {
        // Double-checked lazy creation of the component manager
        if (injectedComponentManager == null) {
            synchronized (componentLock) {
                if (injectedComponentManager == null) {
                    injectedComponentManager = new components.ComponentManager(this);
                }
            }
        }
        return injectedComponentManager.generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // When the resolver returns null, the superclass factory is used instead.
        ViewModelProvider.Factory factory = app.viewmodel2.ViewModelFactoryResolver.getActivityViewModelFactory(this);
        if (factory != null) {
            return factory;
        }
        return super.getDefaultViewModelProviderFactory();
    }

    @Override
    public void onCreate(Bundle bundle) {
        ((CallaTraInjector) generatedComponent()).inject((CallaTraActivity) this);
        // Injection runs before super.onCreate, and the cast means any subclass other than
        // CallaTraActivity fails with ClassCastException.
        super.onCreate(bundle);
    }
}

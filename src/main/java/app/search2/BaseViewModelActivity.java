/*
 * Activity base that lazily creates a ComponentManager once and exposes its generated component.
 * It prefers a resolved activity ViewModel factory over the default one, and injects the activity
 * from that component before normal creation.
 */
package app.search2;

import android.os.Bundle;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.ui.BaseActivity;
import app.viewmodel2.ViewModelFactoryResolver;

import components.ComponentManager;

import hilt.api.ComponentProvider;

import com.fenbevex.app.arch.ui.features.search.SearchActivity;

public abstract class BaseViewModelActivity<VM extends ViewModel> extends BaseActivity<VM> implements ComponentProvider {
    public final Object componentLock = new Object();
    public volatile ComponentManager componentManager;

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the volatile field plus the lock ensure concurrent first calls
        // build exactly one ComponentManager.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new ComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        ViewModelProvider.Factory factory = ViewModelFactoryResolver.getActivityViewModelFactory(this);
        // When the resolver returns null, the inherited default factory is used instead.
        return factory != null ? factory : super.getDefaultViewModelProviderFactory();
    }

    /**
     * Injection runs before super.onCreate, so injected fields are ready during base creation. The
     * casts require this to be a SearchActivity and the component to implement SearchInjector, or
     * a ClassCastException follows.
     */
    @Override
    public void onCreate(final Bundle bundle) {
        ((SearchInjector) generatedComponent()).inject((SearchActivity) this);
        super.onCreate(bundle);
    }
}

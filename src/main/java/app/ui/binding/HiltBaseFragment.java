/*
 * Base fragment that wraps its Context in a HiltContextWrapper when first attached and injects
 * itself, as a BrowseFragment, through a ComponentManager created on demand. Both onAttach
 * overloads call initHiltContext, which is a no-op once the wrapper exists, so injection happens
 * only once per instance. Re-attaching through the Activity overload must target the activity
 * already held by the wrapper. Inflaters get their own wrapper, and the default ViewModel factory
 * prefers the resolver's result.
 */
package app.ui.binding;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.viewmodel2.ViewModelFactoryResolver;
import app.ui.BaseViewModelFragment;

import dagger.hilt.internal.Preconditions;

import components.ComponentManager;
import components.HiltContextWrapper;

import hilt.api.ComponentProvider;

public abstract class HiltBaseFragment<VM extends ViewModel> extends BaseViewModelFragment<VM> implements ComponentProvider {

    public volatile ComponentManager componentManager;
    public final Object componentLock = new Object();

    public ContextWrapper hiltContext;

    /*
     * =============================================================================================
     * Overrides
     * =============================================================================================
     */

    @Override
    public Context getContext() {
        // Null before the first attach, because only initHiltContext assigns the wrapper.
        return hiltContext;
    }

    public final void initHiltContext() {
        if (hiltContext == null) {
            Context base = super.getContext();
            hiltContext = new HiltContextWrapper(base, this);
            FragmentInjector component = (FragmentInjector) generatedComponent();
            // The cast throws ClassCastException unless the concrete subclass is a BrowseFragment.
            component.inject((BrowseFragment) this);
        }
    }

    /*
     * =============================================================================================
     * Hilt stuff
     * =============================================================================================
     */

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = hiltContext;
        // Passes on the first attach, when the wrapper is null; afterwards the activity found from
        // the wrapper must match, or checkState throws.
        Preconditions.checkState(wrapper == null || ComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! " +
                        "Hilt Fragments should not be retained.");
        initHiltContext();
    }

    @Override
    public final Object generatedComponent() {
        // The volatile field lets the unsynchronized check skip the lock once the manager is set;
        // the inner check keeps creation to one manager under contention.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new ComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initHiltContext();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        ViewModelProvider.Factory factory = ViewModelFactoryResolver.getFragmentViewModelFactory(this);
        // A null from the resolver defers to the superclass default factory.
        if (factory != null) return factory;
        return super.getDefaultViewModelProviderFactory();
    }

    /**
     * Wraps the inflater's context in a Hilt context wrapper
     */
    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater original = super.onGetLayoutInflater(savedInstanceState);
        return LayoutInflater.from(new HiltContextWrapper(original, this));
    }
}

/*
 * Builds a dependency-injection component for a card detail fragment and injects the fragment
 * once, on its first attach. After that, getContext and layout inflation go through a
 * HiltContextWrapper bound to the fragment. contextWrapper doubles as the injected flag, since
 * injectIfNeeded acts only while it is null. generatedComponent creates the ComponentManager
 * lazily with double-checked locking. The default view model factory comes from
 * ViewModelFactoryResolver, falling back to the superclass factory when none is found.
 */
package app.carddetail2;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import components.ComponentManager;
import components.HiltContextWrapper;
import hilt.api.ComponentProvider;
import app.ui.BaseViewModelFragment;
import dagger.hilt.internal.Preconditions;
import app.viewmodel2.ViewModelFactoryResolver;

public abstract class HiltBaseFragment<VM extends ViewModel> extends BaseViewModelFragment<VM> implements ComponentProvider {
    /**
     * Volatile so the unlocked read in generatedComponent() never sees a half-built manager.
     */
    public volatile ComponentManager componentManager;
    /**
     * Guards the one-time creation of componentManager in generatedComponent.
     */
    public final Object componentLock = new Object();
    /**
     * Null until the first attach; once set it also marks that injection has already run.
     */
    public ContextWrapper contextWrapper;

    @Override
    public Context getContext() {
        // Returns null until onAttach has run, because the wrapper is created there.
        return contextWrapper;
    }

    /**
     * The wrapper is set before injecting, so a second attach skips injection; the cast means only
     * a CardDetailFragment instance can be injected here.
     */
    public final void injectIfNeeded() {
        if (contextWrapper == null) {
            Context context = super.getContext();
            contextWrapper = new HiltContextWrapper(context, this);
            ((Injectable) generatedComponent()).inject((CardDetailFragment) this);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A fragment that is attached again must belong to the same activity.
        boolean isInjectedActivity = contextWrapper == null || ComponentManager.findActivity(contextWrapper) == activity;
        Preconditions.checkState(isInjectedActivity,
                "onAttach called multiple times with different Context! Hilt Fragments" + " should not be retained.");
        injectIfNeeded();
    }

    @Override
    public final Object generatedComponent() {
        // The second null check inside the lock stops two racing threads from each creating a
        // manager.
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
        injectIfNeeded();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        ViewModelProvider.Factory factory = ViewModelFactoryResolver.getFragmentViewModelFactory(this);
        // A null from the resolver means no Hilt factory applies, so the superclass default is
        // used.
        return factory != null
                ? factory
                : super.getDefaultViewModelProviderFactory();
    }

    /**
     * Wraps the inflater's context with the Hilt context wrapper bound to this fragment.
     */
    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return LayoutInflater.from(new HiltContextWrapper(inflater, this));
    }
}

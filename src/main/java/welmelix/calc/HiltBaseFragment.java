/*
 * Fragment base that lazily builds one ComponentManager, wraps the host context in a
 * HiltContextWrapper on first attach, and injects the fragment through FragmentInjector only once
 * per instance. getContext returns that wrapper, so it is null before attach, and layout inflaters
 * are also built on a wrapper.
 */
package welmelix.calc;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.ui.BaseViewModelFragment;
import app.viewmodel2.ViewModelFactoryResolver;
import dagger.hilt.internal.Preconditions;
import components.ComponentManager;
import components.HiltContextWrapper;
import hilt.api.ComponentProvider;

public abstract class HiltBaseFragment<VM extends ViewModel> extends BaseViewModelFragment<VM>
        implements ComponentProvider {

    // Cached ContextWrapper for injection.
    public ContextWrapper componentContext;

    /**
     * Volatile so that the double-checked creation in generatedComponent publishes a fully built
     * manager.
     */
    public volatile ComponentManager componentManager;

    public final Object componentLock = new Object();

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        ViewModelProvider.Factory factory =
                ViewModelFactoryResolver.getFragmentViewModelFactory(this);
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

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.componentContext;
        // On a repeat attach, the cached wrapper must still resolve to this activity; a fragment
        // moved to a new activity fails here instead of keeping a wrapper built on the old one.
        Preconditions.checkState(
                contextWrapper == null || ComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        inject();
    }

    /**
     * Both onAttach overloads call inject, and the null check inside it means the second call
     * injects nothing.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        inject();
    }


    @Override
    public Context getContext() {
        // Returns the wrapper rather than the host context, so this is null until inject has run.
        return componentContext;
    }

    // Wraps the host context once, then injects this fragment.
    public final void inject() {
        // The wrapper is stored before injection and the null check makes injection run once; only
        // WelmelixCalculatorFragment passes the cast.
        if (componentContext == null) {
            // Uses super.getContext because the override above would return the still-null
            // wrapper.
            Context superContext = super.getContext();
            componentContext = new HiltContextWrapper(superContext, this);
            ((FragmentInjector) generatedComponent()).inject((WelmelixCalculatorFragment) this);
        }
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater original = super.onGetLayoutInflater(savedInstanceState);
        // Builds a new wrapper around the superclass inflater on each call instead of reusing
        // componentContext.
        return LayoutInflater.from(new HiltContextWrapper(original, this));
    }
}

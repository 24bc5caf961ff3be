/*
 * Adds dependency injection to the expansions fragment by wrapping its context and building a
 * component lazily. On the first attach, injectIfNeeded wraps the host context, casts the
 * generated component to FragmentInjector and injects this fragment cast to ExpansionsFragment, so
 * only that subclass can use this base. generatedComponent creates one ComponentManager under
 * componentLock and reuses it afterwards. The view model factory and the layout inflater are both
 * routed through component-aware helpers.
 */
package app.expansions;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.ui.BaseViewModelFragment;
import app.viewmodel2.ViewModelFactoryResolver;
import components.ComponentManager;
import components.HiltContextWrapper;
import hilt.api.ComponentProvider;
import dagger.hilt.internal.Preconditions;

public abstract class HiltBaseFragment<VM extends ViewModel> extends BaseViewModelFragment<VM> implements ComponentProvider {
    /**
     * Null until the first attach, so it also acts as the flag that injection has already run;
     * getContext returns it.
     */
    public ContextWrapper baseContext;
    /**
     * volatile, so the double-checked creation in generatedComponent hands other threads a fully built
     * manager.
     */
    public volatile ComponentManager componentManager;
    public final Object componentLock = new Object();

    @Override
    public Context getContext() {
        // Returns null before onAttach has run, instead of the superclass context.
        return baseContext;
    }

    public final void injectIfNeeded() {
        if (baseContext == null) {
            Context superContext = super.getContext();
            baseContext = new HiltContextWrapper(superContext, this);
            ((FragmentInjector) generatedComponent()).inject(((ExpansionsFragment) this));
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Passes when nothing is wrapped yet or the wrapped context still resolves to this
        // activity, so a fragment reattached to a different activity fails the check.
        boolean isUnwrapped = baseContext == null
                || ComponentManager.findActivity(baseContext) == activity;

        Preconditions.checkState(isUnwrapped,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");

        injectIfNeeded();
    }

    @Override
    public final Object generatedComponent() {
        // The first check skips the lock once the manager exists; the second check inside the lock
        // stops two threads from each creating a manager.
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
        // Prefers a resolver-supplied factory and falls back to the inherited default when the
        // resolver returns null.
        ViewModelProvider.Factory vmFactory = ViewModelFactoryResolver.getFragmentViewModelFactory(this);
        if (vmFactory != null) {
            return vmFactory;
        } else {
            return super.getDefaultViewModelProviderFactory();
        }
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        return LayoutInflater.from(new HiltContextWrapper(inflater, this));
    }
}

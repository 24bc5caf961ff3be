/*
 * Base fragment that wraps its context on first attach and then injects itself through a lazily
 * built component. Both onAttach overloads route to injectIfNeeded, whose null check on
 * contextWrapper makes injection run once per instance. generatedComponent builds the shared
 * ComponentManager under componentLock. View model factories come from an app resolver when it has
 * one, and layout inflaters get the same wrapper type.
 */
package app.explore;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.ui.BaseViewModelFragment;

public abstract class InjectableFragment<VM extends ViewModel> extends BaseViewModelFragment<VM> implements hilt.api.ComponentProvider
{
    /**
     * Null until the first attach, so getContext returns null before then.
     */
    public ContextWrapper contextWrapper;
    /**
     * Volatile is required by the double-checked locking in generatedComponent(); without it another thread could
     * see a partly built manager.
     */
    public volatile components.ComponentManager componentManager;
    /**
     * Guards only the creation of componentManager, not reads of it.
     */
    public final Object componentLock = new Object();

    @Override
    public Context getContext() {
        return contextWrapper;
    }

    /** Wraps the base context once and injects this fragment. */
    public final void injectIfNeeded() {
        // The wrapper doubles as the injected flag, so a second attach skips both wrapping and
        // injection; the cast to ExploreFragment means only that subclass can get through this
        // block.
        if (contextWrapper == null) {
            Context context = super.getContext();
            contextWrapper = new components.HiltContextWrapper(context, this);
            ((ComponentInjector) generatedComponent()).inject((ExploreFragment) this);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = contextWrapper;
        // On first attach the wrapper is null and the check passes; later attaches fail if the
        // wrapper belongs to a different activity.
        dagger.hilt.internal.Preconditions.checkState(wrapper == null || components.ComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        injectIfNeeded();
    }

    @Override
    public final Object generatedComponent() {
        // The unlocked first check keeps later calls lock free; the second check inside the lock
        // stops two racing threads from each building a manager.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new components.ComponentManager(this);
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
        // A factory from the resolver, when one is found, takes precedence over the inherited
        // default.
        ViewModelProvider.Factory resolveViewModelFactory = app.viewmodel2.ViewModelFactoryResolver.getFragmentViewModelFactory(this);
        if (resolveViewModelFactory != null) {
            return resolveViewModelFactory;
        }
        return super.getDefaultViewModelProviderFactory();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Wraps the inflater's context so views inflated for this fragment see the same kind of
        // wrapper as getContext.
        return LayoutInflater.from(new components.HiltContextWrapper(onGetLayoutInflater, this));
    }
}

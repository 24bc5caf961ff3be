package app.explore;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.ui.BaseViewModelFragment;

public abstract class InjectableFragment<VM extends ViewModel> extends BaseViewModelFragment<VM> implements gi.b_2
{
    public ContextWrapper contextWrapper;
    /**
     * Volatile is required by the double-checked locking in g(); without it another thread could
     * see a partly built manager.
     */
    public volatile ei.e_2 componentManager;
    public final Object componentLock = new Object();

    @Override
    public Context getContext() {
        // Returns null until injectIfNeeded has run, because the wrapper is only assigned there.
        return contextWrapper;
    }

    /** Wraps the base context once and injects this fragment. */
    public final void injectIfNeeded() {
        // Both onAttach overloads call this, so the null check keeps wrapping and injection to
        // once per instance.
        if (contextWrapper == null) {
            Context context = super.getContext();
            contextWrapper = new ei.g_2(context, this);
            ((ComponentInjector) g()).inject((ExploreFragment) this);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        J = true;
        ContextWrapper wrapper = contextWrapper;
        // Fails if the fragment is attached again to a different activity, because the wrapper
        // keeps the first one.
        i.c_2.f(wrapper == null || ei.e_2.b(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        injectIfNeeded();
    }

    @Override
    public final Object g() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new ei.e_2(this);
                }
            }
        }
        return componentManager.g();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        injectIfNeeded();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        ViewModelProvider.Factory resolveViewModelFactory = di.a_2.c(this);
        if (resolveViewModelFactory != null) {
            return resolveViewModelFactory;
        }
        return super.getDefaultViewModelProviderFactory();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        return LayoutInflater.from(new ei.g_2(onGetLayoutInflater, this));
    }
}

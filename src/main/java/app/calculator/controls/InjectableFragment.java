/*
 * Base fragment that builds a Hilt component lazily and injects itself on attach, after replacing
 * its context with a Hilt wrapper. Both onAttach overloads call inject, which acts only while
 * contextWrapper is null. The component manager is created once under componentLock. The Activity
 * overload also rejects a second attach to a different activity. Layout inflation and the default
 * ViewModel factory go through Hilt-aware objects.
 */
package app.calculator.controls;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.ui.BaseViewModelFragment;

import com.fenbevex.app.arch.ui.features.calculator.controls.CalculatorControlsFragment;

public abstract class InjectableFragment<VM extends ViewModel> extends BaseViewModelFragment<VM> implements hilt.api.ComponentProvider {
  /**
   * Null until the first inject, and getContext returns it, so getContext yields null before
   * attach.
   */
  public ContextWrapper contextWrapper;

  /**
   * Volatile so the unlocked null check in generatedComponent sees a fully built manager.
   */
  public volatile components.ComponentManager componentManager;

  public final Object componentLock = new Object();

  /**
   * Injects only on the first call, because contextWrapper is set here; later calls from the two onAttach
   * do nothing. The cast fails for subclasses other than CalculatorControlsFragment.
   */
  public final void inject() {
    if (contextWrapper == null) {
      Context context = super.getContext();
      contextWrapper = new components.HiltContextWrapper(context, this);
      ((FragmentInjector) generatedComponent()).inject((CalculatorControlsFragment) this);
    }
  }

  @Override
  public Context getContext() {
    return contextWrapper;
  }

  @Override
  public void onAttach(Activity activity) {
    boolean sameActivity;
    super.onAttach(activity);
    ContextWrapper contextWrapper = this.contextWrapper;
    // A null wrapper means this is the first attach; otherwise the wrapper's activity must match
    // the new one.
    if (contextWrapper == null || components.ComponentManager.findActivity(contextWrapper) == activity) {
      sameActivity = true;
    } else {
      sameActivity = false;
    }
    dagger.hilt.internal.Preconditions.checkState(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    inject();
  }

  @Override
  public final Object generatedComponent() {
    // Component manager is created lazily, once, under the lock.
    if (componentManager == null)
      synchronized (componentLock) {
        if (componentManager == null)
          componentManager = new components.ComponentManager(this);
      }
    return componentManager.generatedComponent();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    inject();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    ViewModelProvider.Factory factory;
    // Falls back to the superclass factory when the resolver returns null.
    ViewModelProvider.Factory resolvedFactory = app.viewmodel2.ViewModelFactoryResolver.getFragmentViewModelFactory(this);
    if (resolvedFactory != null) {
      factory = resolvedFactory;
    } else {
      factory = super.getDefaultViewModelProviderFactory();
    }
    return factory;
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle bundle) {
    LayoutInflater layoutInflater = super.onGetLayoutInflater(bundle);
    // Wrapping the inflater's context lets inflated views reach this fragment's component.
    return LayoutInflater.from(new components.HiltContextWrapper(layoutInflater, this));
  }
}

package app.search2;

import android.os.Bundle;

import androidx.lifecycle.m0_2;
import androidx.lifecycle.o0_2;

import app.ui.BaseActivity;
import app.viewmodel2.ViewModelFactoryResolver;

import component.ComponentManager;

import hilt.api.ComponentHolder;

import com.fenbevex.app.arch.ui.features.search.SearchActivity;

public abstract class BaseViewModelActivity<VM extends m0_2> extends BaseActivity<VM> implements ComponentHolder {
    public final Object componentLock = new Object();
    public volatile ComponentManager componentManager;

    @Override
    public final Object get2() {
        // Double-checked locking: the volatile field lets later calls skip the lock, and the inner
        // check stops two threads building separate managers.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new ComponentManager(this);
                }
            }
        }
        return this.componentManager.getComponent();
    }

    @Override
    public o0_2.b_2 j() {
        // A null factory falls back to the default.
        o0_2.b_2 factory = ViewModelFactoryResolver.getActivityViewModelFactory(this);
        return factory != null ? factory : super.j();
    }

    @Override
    public void onCreate(final Bundle bundle) {
        ((SearchInjector) get2()).inject((SearchActivity) this);
        // Runs after injection; this cast fails unless this activity is a SearchActivity.
        super.onCreate(bundle);
    }
}

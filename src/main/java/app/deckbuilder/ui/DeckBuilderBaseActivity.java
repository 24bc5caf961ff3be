package app.deckbuilder.ui;

import android.os.Bundle;

import app.ui.BaseActivity;
import com.fenbevex.app.arch.ui.features.builder.DeckBuilderActivity;

public abstract class DeckBuilderBaseActivity<VM extends androidx.lifecycle.m0_2> extends BaseActivity<VM> implements gi.b_2 {
    public volatile ei.a_2 componentManager;
    public final Object componentLock = new Object();

    @Override
    public final Object g() {
        // Double-checked locking: the volatile field publishes the lazily built manager to other
        // threads, and the check inside the lock keeps it from being built twice.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new ei.a_2(this);
                }
            }
        }
        return this.componentManager.g();
    }

    @Override
    public androidx.lifecycle.o0_2.b_2 j() {
        androidx.lifecycle.o0_2.b_2 activityViewModelFactory = di.a_2.a(this);
        // Falls back to the superclass factory when di.a_2.a returns null.
        return activityViewModelFactory != null ? activityViewModelFactory : super.j();
    }

    @Override
    public void onCreate(Bundle bundle) {
        ((DeckBuilderInjector) g()).inject((DeckBuilderActivity) this);
        super.onCreate(bundle);
    }
}

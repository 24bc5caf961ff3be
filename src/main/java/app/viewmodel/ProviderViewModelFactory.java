package app.viewmodel;

import android.os.Bundle;

import androidx.lifecycle.j0_2;
import androidx.lifecycle.m0_2;
import androidx.savedstate.c_2;

import java.util.Map;

/**
 * Saved-state factory that also keeps a handle and a map of creators keyed by string, exactly as
 * passed in.
 */
public final class ProviderViewModelFactory extends androidx.lifecycle.a_2 {

    public final Map<String, ui.a_2<ViewModelCreator<? extends m0_2>>> providers;
    public final j0_2 handle;

    public ProviderViewModelFactory(c_2 owner, Bundle defaultArgs, j0_2 handle,
            Map<String, ui.a_2<ViewModelCreator<? extends m0_2>>> providers) {
        super(owner, defaultArgs);
        this.handle = handle;
        this.providers = providers;
    }
}

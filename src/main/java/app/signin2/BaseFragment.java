package app.signin2;

import android.content.Context;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import components.ComponentManager;
import hilt.api.ComponentProvider;

/** The base of SignInBottomSheet: it injects the sheet from its screen component once attached. */
public abstract class BaseFragment extends BottomSheetDialogFragment implements ComponentProvider {

    private volatile ComponentManager componentManager;

    private final Object componentLock = new Object();

    private boolean injected = false;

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
    public void onAttach(Context context) {
        super.onAttach(context);
        if (!injected) {
            injected = true;
            ((SignInBottomSheetInjector) generatedComponent()).inject((SignInBottomSheet) this);
        }
    }

    /** Closes the sheet once the account is signed in and migrated. */
    public void V0() {
        dismiss();
    }
}

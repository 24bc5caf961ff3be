package dialogs;

import android.content.Context;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import components.ComponentManager;

/**
 * A bottom sheet dialog injected from the graph when first attached.
 */
public abstract class BaseDialogFragment extends BottomSheetDialogFragment {

    private boolean injected;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (!injected) {
            injected = true;
            ((FragmentInjector) new ComponentManager(this).generatedComponent()).inject((CalculatorBottomSheetDialog) this);
        }
    }

    /** The toolbar's navigation: closes the sheet. */
    public void onNavigateUp() {
        dismiss();
    }
}

package app.calculator;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * The content of one calculator sheet (keypad, history, coin, die), shown in a bottom sheet's
 * container: the dialog sets the toolbar, inflates getLayoutResId() and hands the view to
 * bindContent.
 */
public abstract class BaseBottomSheet {

    public final FrameLayout bottomSheetView;

    public MaterialToolbar toolbar;

    public BaseBottomSheet(FrameLayout bottomSheetView) {
        this.bottomSheetView = bottomSheetView;
    }

    public Context getContext() {
        return bottomSheetView.getContext();
    }

    public BottomSheetBehavior<FrameLayout> getBehavior() {
        return BottomSheetBehavior.from(bottomSheetView);
    }

    public abstract int getLayoutResId();

    public abstract void bindContent(View contentView);

    /** Shows the content in the sheet container itself. */
    public void inflateContent() {
        View contentView = LayoutInflater.from(getContext()).inflate(getLayoutResId(), bottomSheetView, false);
        bottomSheetView.removeAllViews();
        bottomSheetView.addView(contentView);
        bindContent(contentView);
    }
}

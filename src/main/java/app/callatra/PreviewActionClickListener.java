/*
 * Forwards every click on its view to the preview-action handler of the held activity's view
 * model; the clicked view itself is not used.
 */
package app.callatra;

import android.view.View;

import com.fenbevex.app.arch.ui.features.preview.CallaTraActivity;

public final class PreviewActionClickListener implements View.OnClickListener {
    public final CallaTraActivity activity;

    public PreviewActionClickListener(CallaTraActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        CallaTraActivity.viewModelOf(this.activity).onPreviewActionClick();
    }
}

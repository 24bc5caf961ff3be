/*
 * Small working replacement for the EmptyView of the "kit" UI library (not served by any registry
 * here): the view a list shows while it loads or has nothing to show. It shows a progress spinner
 * while loading, otherwise its message.
 */
package com.ftinc.kit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.StringRes;

public class EmptyView extends FrameLayout {
    private final ProgressBar progress;
    private final TextView message;
    private boolean loading;

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER_HORIZONTAL);
        progress = new ProgressBar(context);
        message = new TextView(context);
        message.setGravity(Gravity.CENTER);
        message.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        column.addView(progress);
        column.addView(message);
        addView(column, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        update();
    }

    public boolean getLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
        update();
    }

    public CharSequence getMessage() {
        return message.getText();
    }

    public void setMessage(CharSequence text) {
        message.setText(text);
        update();
    }

    public void setMessage(@StringRes int resId) {
        setMessage(getContext().getText(resId));
    }

    private void update() {
        progress.setVisibility(loading ? View.VISIBLE : View.GONE);
        message.setVisibility(!loading && message.getText().length() > 0 ? View.VISIBLE : View.GONE);
    }
}

/*
 * A ConstraintLayout whose children carry InsetsLayoutParams that record which inset sides to
 * apply. onViewAdded saves an InsetsTarget for each child as a view tag. onLayout asks each child
 * with a pending flag to request insets once. onApplyWindowInsets then builds an InsetsApplier
 * from each child's sides and applies the shared insets against the saved state. checkLayoutParams
 * and the generate overrides ensure that children added through addView carry InsetsLayoutParams,
 * which the casts in onLayout and onApplyWindowInsets rely on.
 */
package dev.chrisbanes.insetter.widgets.constraintlayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;

import androidx.constraintlayout.widget.ConstraintLayout;

import attrs.InsetAttrs;

import com.fenbevex.app.R;

import compat.InsetsCompat;
import compat.ViewAnimatorCompat;
import compat.ViewCompatHelper;

import insets.InsetsApplier;
import insets.InsetsTarget;

import java.util.WeakHashMap;

import styles.InsetterStyleable;

public class InsetterConstraintLayout extends ConstraintLayout {

    /**
     * Per-child params: four side values converted by InsetAttrs.toSides, a flags int, and a
     * pending flag that starts true on every new instance.
     */
    public static class InsetsLayoutParams extends ConstraintLayout.LayoutParams {

        public int insetLeft;
        public int insetTop;
        public int insetRight;
        public int insetBottom;
        public int insetFlags = 0;
        public boolean pendingInsetApply = true;

        /**
         * Reads the inset attributes from XML; any attribute that is absent defaults to 0 for both
         * sides and flags.
         */
        public InsetsLayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
            // Indexes into this array must follow the order of InsetterStyleable.layoutAttrs.
            TypedArray a = c.obtainStyledAttributes(attrs, InsetterStyleable.layoutAttrs);

            // Each side is read from its own index; left, top, right and bottom use indexes 4, 2,
            // 3 and 1.
            this.insetLeft = InsetAttrs.toSides(a.getInt(4, 0));
            this.insetTop = InsetAttrs.toSides(a.getInt(2, 0));
            this.insetRight = InsetAttrs.toSides(a.getInt(3, 0));
            this.insetBottom = InsetAttrs.toSides(a.getInt(1, 0));

            // Flags use the current field value, 0, as the default when the attribute is absent.
            this.insetFlags = a.getInt(0, this.insetFlags);
            // The TypedArray must be recycled once all values are read and must not be used after
            // this call.
            a.recycle();
        }

        /**
         * Sides and flags stay 0, and the pending flag stays true.
         */
        public InsetsLayoutParams(int width, int height) {
            super(width, height);
        }

        /**
         * Only the base fields come from source; the inset fields start at their defaults.
         */
        public InsetsLayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }

    public InsetterConstraintLayout(Context c, AttributeSet attrs) {
        super(c, attrs);
    }

    /**
     * Like generateLayoutParams(AttributeSet), returns InsetsLayoutParams from XML attributes.
     */
    @Override
    public ConstraintLayout.LayoutParams d_6(AttributeSet attrs) {
        return new InsetsLayoutParams(getContext(), attrs);
    }

    /**
     * Like generateDefaultLayoutParams, returns wrap-content InsetsLayoutParams.
     */
    @Override
    public ConstraintLayout.LayoutParams c_5() {
        return new InsetsLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Rejecting other params makes addView convert them through
     * generateLayoutParams(ViewGroup.LayoutParams).
     */
    @Override
    public boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof InsetsLayoutParams;
    }

    @Override
    public ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new InsetsLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new InsetsLayoutParams(getContext(), attrs);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new InsetsLayoutParams(p);
    }

    /**
     * The superclass positions the children first; insets are then requested only for children
     * still marked pending.
     */
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        for (int z = 0, count = getChildCount(); z < count; z++) {
            View child = getChildAt(z);
            InsetsLayoutParams lp = (InsetsLayoutParams) child.getLayoutParams();
            if (lp.pendingInsetApply) {
                // Reading the helper's static map makes sure the helper class is initialised.
                WeakHashMap<View, ViewAnimatorCompat> animators = ViewCompatHelper.animators;
                // Clearing the flag afterwards means each params object triggers one request;
                // replacing a child's params makes it pending again.
                child.requestApplyInsets();
                lp.pendingInsetApply = false;
            }
        }
    }

    /**
     * Wraps the insets once, uses the same object for every child, and returns it converted back.
     */
    @Override
    public WindowInsets onApplyWindowInsets(WindowInsets insets) {
        InsetsCompat compatInsets = InsetsCompat.wrap(insets, null);
        for (int z = 0; z < getChildCount(); z++) {
            View child = getChildAt(z);
            // The state comes from the tag saved in onViewAdded.
            InsetsTarget state = (InsetsTarget) child.getTag(R.id.insetter_initial_state);
            InsetsLayoutParams lp = (InsetsLayoutParams) child.getLayoutParams();
            InsetsApplier.Builder builder = InsetsApplier.builder();
            builder.left = lp.insetLeft;
            builder.top = lp.insetTop;
            builder.right = lp.insetRight;
            builder.bottom = lp.insetBottom;
            // A new applier is built for each child from that child's four side values.
            InsetsApplier applier = new InsetsApplier(builder, null);
            applier.apply(child, compatInsets, state);
        }
        return compatInsets.toWindowInsets();
    }

    /**
     * The initial state is captured once, when the child joins, and read back on every later
     * insets pass.
     */
    @Override
    public void onViewAdded(View c) {
        super.onViewAdded(c);
        c.setTag(R.id.insetter_initial_state, new InsetsTarget(c));
    }
}

package v3

import android.view.View
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

/** The colour of a colour resource, resolved against the view's context and theme. */
fun View.resolveColor(@ColorRes colorRes: Int): Int = ContextCompat.getColor(context, colorRes)

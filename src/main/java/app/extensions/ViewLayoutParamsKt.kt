package app.extensions

import android.view.View
import android.view.ViewGroup

/**
 * Returns this view's layout params cast to [T], or null if it has none.
 */
@Suppress("UNCHECKED_CAST")
fun <T : ViewGroup.LayoutParams> View.layoutParams(): T? =
    layoutParams as? T

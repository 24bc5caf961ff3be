package app.extensions

import android.view.View
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.RecyclerView

/**
 * Density-independent pixels to pixels, on the view's display.
 */
fun View.dp(value: Int): Float = value * resources.displayMetrics.density

fun RecyclerView.ViewHolder.dp(value: Int): Float = itemView.dp(value)

fun View.dip(value: Int): Int = dp(value).toInt()

/**
 * An integer resource, such as config_shortAnimTime, as an animation duration.
 */
fun View.animDuration(durationRes: Int): Long = resources.getInteger(durationRes).toLong()

/**
 * Replaces only the margins given; the view's layout params must be margin params.
 */
fun View.setMargins(start: Int? = null, top: Int? = null, end: Int? = null, bottom: Int? = null) {
    updateLayoutParams<ViewGroup.MarginLayoutParams> {
        start?.let { marginStart = it }
        top?.let { topMargin = it }
        end?.let { marginEnd = it }
        bottom?.let { bottomMargin = it }
    }
}

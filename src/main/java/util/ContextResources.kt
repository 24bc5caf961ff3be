/*
 * Context shortcuts: a colour resource as a colour int through ContextCompat, and a dimension
 * resource as pixels in a float.
 */
package util

import android.content.Context
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.core.content.ContextCompat

@ColorInt
fun Context.color(@ColorRes colorRes: Int): Int = ContextCompat.getColor(this, colorRes)

fun Context.dimension(@DimenRes dimenRes: Int): Float = resources.getDimension(dimenRes)

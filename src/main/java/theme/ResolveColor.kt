package theme

import android.content.Context
import android.util.TypedValue
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt

/**
 * The colour a theme attribute holds, or the default where the theme has none.
 */
@ColorInt
fun Context.resolveColor(@AttrRes attr: Int, @ColorInt default: Int): Int {
    val value = TypedValue()
    return if (theme.resolveAttribute(attr, value, true)) value.data else default
}

package ui

import android.content.Context
import com.google.android.material.color.MaterialColors

object UiUtils {
    /** The colour the theme gives the attribute, or the default when it gives none. */
    @JvmStatic
    fun resolveAttrData(context: Context, attr: Int, default: Int): Int = MaterialColors.getColor(context, attr, default)
}

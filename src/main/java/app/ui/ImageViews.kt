package app.ui

import android.widget.ImageView
import m2.a_2
import m2.g_2

object ImageViews {

    @JvmStatic
    fun getLoader(view: ImageView, customViewInfoTag: String): g_2 {
        // Throws IllegalStateException with the tag in the message, e.g. "photo must not be null".
        val context = checkNotNull(view.context) { "$customViewInfoTag must not be null" }
        return a_2.a(context)
    }

}

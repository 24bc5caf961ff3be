/*
 * Returns Coil's image loader for an ImageView's context. If the context is null, it fails with an
 * IllegalStateException that names the tag.
 */
package app.ui

import android.widget.ImageView
import coil.Coil
import coil.ImageLoader

object ImageViews {

    @JvmStatic
    fun getLoader(view: ImageView, customViewInfoTag: String): ImageLoader {
        val context = checkNotNull(view.context) { "$customViewInfoTag must not be null" }
        return Coil.imageLoader(context)
    }

}

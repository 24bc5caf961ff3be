/*
 * Checks that the given context is non-null, naming the tag on failure, then returns a Coil
 * request builder bound to the application context.
 */
package app.ui

import android.content.Context
import coil.request.ImageRequest

object RequestBuilders {

    @JvmStatic
    fun newBuilder(context: Context?, customViewInfoTag: String, applicationContext: Context): ImageRequest.Builder {
        checkNotNull(context) { "$customViewInfoTag must not be null" }
        return ImageRequest.Builder(applicationContext)
    }

}

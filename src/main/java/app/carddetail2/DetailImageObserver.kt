/*
 * Loads the image that firstImage returns for each emitted card into the photo view through Coil.
 * A null card, or one for which firstImage returns null, leaves the view as it was.
 */
package app.carddetail2

import androidx.lifecycle.Observer
import app.extensions.primaryImage as firstImage
import logging.Logger2 as Logger
import coil.Coil
import coil.request.ImageRequest
import coil.target.ImageViewTarget
import com.github.chrisbanes.photoview.PhotoView
import com.fenbevex.app.R
import app.cards.Card

class DetailImageObserver<T>(private val fragment: CardDetailFragment) : Observer<T> {
    override fun onChanged(value: T) {
        (value as Card?)?.firstImage()?.also {
            Logger.debug("Loading detail image @ ${it.url}")
            // The request is enqueued, so loading runs asynchronously and the photo view receives
            // the image through its target once the request completes.
            fragment.requireView().findViewById<PhotoView>(R.id.photoView).also { photo ->
                Coil.imageLoader(photo.context).enqueue(
                    ImageRequest.Builder(photo.context)
                        .data(it.url)
                        .target(ImageViewTarget(photo))
                        .build()
                )
            }
        }
    }
}

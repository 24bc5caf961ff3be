/*
 * Loads the small image of the observed card into the master card view with Coil, rounding its
 * corners by 8 dp converted to pixels for this activity. A null card, or a card without a primary
 * image, triggers no request, so the view keeps whatever it showed before.
 */
package app.deckbuilder.ui

import android.widget.ImageView
import androidx.lifecycle.Observer
import app.cards.Card
import app.extensions.primaryImage
import app.util.DimensionUtils
import coil.Coil
import coil.request.ImageRequest
import coil.target.ImageViewTarget
import coil.transform.RoundedCornersTransformation
import com.fenbevex.app.R
import com.fenbevex.app.arch.ui.features.builder.DeckBuilderActivity

internal class MasterCardImageObserver(private val activity: DeckBuilderActivity) : Observer<Card?> {

    override fun onChanged(t: Card?) {
        if (t != null) {
            val cardImage = t.primaryImage()
            if (cardImage != null) {
                val imageView = activity.findViewById<ImageView>(R.id.masterCardImage)
                val imageLink = cardImage.urlSmall
                val imageLoader = Coil.imageLoader(imageView.context)
                val request = ImageRequest.Builder(imageView.context)
                        .data(imageLink)
                        .target(ImageViewTarget(imageView))
                        .transformations(RoundedCornersTransformation(DimensionUtils.dpToPx(activity, 8.0f)))
                        .build()
                // enqueue loads asynchronously, and the result is delivered to the ImageViewTarget
                // instead of being returned here.
                imageLoader.enqueue(request)
            }
        }
    }

}

/*
 * Runs on the primary image view's queue and loads the full-size first image of the card with a
 * top crop. A null card or a missing image gives a null URL, so Coil shows the fallback
 * placeholder.
 */
package app.deck

import app.extensions.primaryImage as getFirstImage
import app.transform.TopCropTransformation
import app.cards.Card
import coil.load
import com.fenbevex.app.R

class PrimaryImageLoader(val holder: DeckItemHolder.DeckCardHolder,
                                 val card: Card?) : Runnable {
  override fun run() {
    val primaryImageView = holder.primaryImage
    primaryImageView.load(card?.getFirstImage()?.url) {
      transformations(TopCropTransformation())
  
      placeholder(R.drawable.dr_image_placeholder_small)
      error(R.drawable.dr_image_placeholder_small)
      fallback(R.drawable.dr_image_placeholder_small)
    }
  }
}

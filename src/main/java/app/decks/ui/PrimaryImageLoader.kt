/*
 * Loads a card's full-size primary image, top-cropped, into a large deck holder's main image view
 * when run. The small placeholder shows while loading, on error, and when the card or its URL is
 * null.
 */
package app.decks.ui

import app.cards.Card
import app.extensions.primaryImage as firstImage
import app.transform.TopCropTransformation
import coil.load
import com.fenbevex.app.R

class PrimaryImageLoader(private val holder: DeckViewHolder.LargeDeckViewHolder, private val card: Card?) : Runnable {

    override fun run() {
        holder.primaryCardImage.load(card?.firstImage()?.url) {
            transformations(TopCropTransformation())
            placeholder(R.drawable.dr_image_placeholder_small)
            error(R.drawable.dr_image_placeholder_small)
            fallback(R.drawable.dr_image_placeholder_small)
        }
    }
}

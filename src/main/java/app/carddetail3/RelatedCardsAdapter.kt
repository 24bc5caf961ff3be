/*
 * Shows a list of cards as clickable images in a RecyclerView. The caller supplies the cards, a
 * selector that maps each card to an image URL, and a click callback. Each bind queues a Coil load
 * of the selected URL into the holder's ImageView and wires clicks to that card.
 */
package app.carddetail3

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.extensions.setCardBack
import coil.Coil
import coil.request.ImageRequest
import coil.target.ImageViewTarget
import com.fenbevex.app.R

class RelatedCardsAdapter<C>(
    context: Context,
    private val cards: List<C>,
    private val selector: (C) -> String?,
    private val onCardClickListener: (card: C) -> Unit
) : RecyclerView.Adapter<RelatedCardsAdapter.CardViewHolder>() {

    private val inflater = LayoutInflater.from(context)

    override fun getItemCount() = cards.size

    /**
     * Runs on every rebind, so the listener is replaced each time and captures the card now at
     * position rather than one from an earlier bind.
     */
    override fun onBindViewHolder(holder: CardViewHolder, position: Int) {
        val card = cards[position]
        val url = selector(card)
        // Inside with, context is the ImageView's own context. this@with names the view, because
        // apply rebinds this to the request builder.
        with(holder.image) {
            val loader = Coil.imageLoader(context)
            val request = ImageRequest.Builder(context).apply {
                data(url)
                target(ImageViewTarget(this@with))
                setCardBack()
            }
            loader.enqueue(request.build())
        }
        holder.itemView.setOnClickListener {
            onCardClickListener(card)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardViewHolder {
        val view = inflater.inflate(R.layout.item_card_detail_related_card, parent, false)
        return CardViewHolder(view)
    }

    class CardViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val image = itemView.findViewById<ImageView>(R.id.image)
    }
}

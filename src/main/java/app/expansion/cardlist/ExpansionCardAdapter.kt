/*
 * Binds counted cards into RecyclerView rows, loading each card image, showing the total count and
 * marking editing and focus state. Stable ids come from the card id, matching how the item model
 * decides that two items are the same. Clicks and long clicks go through small listener objects
 * back to the two callbacks passed in.
 */
package app.expansion.cardlist

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.extensions.setCardBack
import app.ui.ItemDiffCallback
import app.ui.adapter.EmptyViewAdapter
import coil.imageLoader
import coil.request.ImageRequest
import coil.target.ImageViewTarget
import com.fenbevex.app.R

class ExpansionCardAdapter(
    context: Context,
    val onCardClickListener: (CountedExpansionCard) -> Unit,
    val onCardLongClickListener: (CountedExpansionCard) -> Boolean,
) : EmptyViewAdapter<CountedExpansionCard, RecyclerView.ViewHolder>(ItemDiffCallback<CountedExpansionCard>()) {

    private val inflater: LayoutInflater = LayoutInflater.from(context)

    init {
        setHasStableIds(true)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return CardViewHolder(itemView = inflater.inflate(R.layout.item_expansion_card, parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only creates CardViewHolder.
        val cardHolder = holder as CardViewHolder
        val item = currentList[position]
        val imageView = cardHolder.imageView

        val imageLoader = imageView.context.imageLoader
        val request = ImageRequest.Builder(imageView.context).apply {
            data(item.expansionCard.imageUrl)
            target(ImageViewTarget(imageView))
            setCardBack()
        }.build()
        imageLoader.enqueue(request)

        // The badge is hidden when no copies are counted, e.g. when every variation count is 0.
        cardHolder.countView.visibility = if (item.totalCount() > 0) {
            View.VISIBLE
        } else {
            View.GONE
        }
        cardHolder.countView.text = item.totalCount().toString()

        val cardView = cardHolder.cardView
        cardView.isChecked = item.isEditing && item.isFocused

        if (item.isEditing) {
            cardView.foreground = if (item.isFocused) {
                cardHolder.foregroundDrawable.value
            } else {
                cardHolder.backgroundDrawable.value
            }
        } else {
            // Holders are recycled, so an overlay left from an earlier editing item must be
            // cleared here.
            if (cardView.foreground != null) {
                cardView.foreground = null
            }
        }
        // New listeners are set on each bind so they carry the item now shown in this row.
        cardHolder.itemView.setOnClickListener(CardClickListener(adapter = this, item = item))
        cardHolder.itemView.setOnLongClickListener(CardLongClickListener(adapter = this, item = item))
    }

    override fun getItemId(position: Int): Long {
        return currentList[position].expansionCard.id
    }
}

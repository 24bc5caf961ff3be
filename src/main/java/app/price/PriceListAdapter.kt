/*
 * Lists market prices by set, showing rarity and a price formatted by the current vendor, and
 * reports row clicks to onItemClickListener through PriceClickListener. Diffing treats equal
 * objects as the same item and compares only the set for content. Stable ids come from the hash of
 * each price's url.
 */
package app.price

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import app.cards.MarketPrice2
import app.pricing.PriceSource
import app.ui.adapter.EmptyViewAdapter
import com.fenbevex.app.R

class PriceListAdapter(
    context: Context,
    val onItemClickListener: (MarketPrice2) -> Unit
) : EmptyViewAdapter<MarketPrice2, PriceViewHolder>(ITEM_CALLBACK) {

    companion object {
        val ITEM_CALLBACK = object : DiffUtil.ItemCallback<MarketPrice2>() {
            override fun areItemsTheSame(oldItem: MarketPrice2, newItem: MarketPrice2): Boolean {
                return newItem == oldItem
            }

            override fun areContentsTheSame(oldItem: MarketPrice2, newItem: MarketPrice2): Boolean {
                return newItem.set == oldItem.set
            }
        }
    }

    val inflater: LayoutInflater = LayoutInflater.from(context)

    /**
     * Read on each bind, so a change shows only in rows bound afterward; nothing here requests a
     * rebind.
     */
    var vendor: PriceSource = PriceSource.TCGPLAYER

    init {
        setHasStableIds(true)
    }

    override fun getItemId(position: Int): Long {
        return this.currentList[position].url.hashCode().toLong()
    }

    override fun onBindViewHolder(holder: PriceViewHolder, position: Int) {
        val priceDescriptor = currentList[position]
        val currentVendor = vendor
        holder.titleView.text = priceDescriptor.set
        holder.subtitleView.text = priceDescriptor.rarity
        holder.priceView.text = currentVendor.formatPrice(priceDescriptor.price)
        holder.itemView.setOnClickListener(PriceClickListener(this, priceDescriptor))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PriceViewHolder {
        return PriceViewHolder(inflater.inflate(R.layout.item_card_price, parent, false))
    }
}

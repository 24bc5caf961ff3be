/*
 * Holds a price row's title, subtitle and price text views, found once at creation so binding can
 * set them directly.
 */
package app.price

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fenbevex.app.R

class PriceViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val titleView: TextView = itemView.findViewById(R.id.title)
    val subtitleView: TextView = itemView.findViewById(R.id.subtitle)
    val priceView: TextView = itemView.findViewById(R.id.price)
}

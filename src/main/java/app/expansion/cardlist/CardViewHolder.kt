/*
 * Holds the views of one card row and two overlay drawables that the adapter puts on the card
 * while editing. Each drawable is built by its factory on first use, then reused for every later
 * bind of this holder.
 */
package app.expansion.cardlist

import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.extensions.getColorFromAttr
import com.google.android.material.card.MaterialCardView
import com.fenbevex.app.R

class CardViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    val cardView: MaterialCardView = itemView.findViewById(R.id.cardView)
    val imageView: ImageView = itemView.findViewById(R.id.image)
    val countView: TextView = itemView.findViewById(R.id.countView)
    val backgroundDrawable: Lazy<ColorDrawable> = lazy(CardBackgroundFactory(view = itemView))
    val foregroundDrawable: Lazy<ColorDrawable> = lazy(CardForegroundFactory(view = itemView))

    class CardBackgroundFactory(private val view: View) : () -> ColorDrawable {

        override fun invoke(): ColorDrawable {
            val color = view.getColorFromAttr(R.attr.colorSurface)
            // Alpha 179 of 255 keeps about 70% of the surface color, so the card image shows dimly
            // through it.
            return ColorDrawable(ColorUtils.setAlphaComponent(color, 179))
        }
    }

    class CardForegroundFactory(private val view: View) : () -> ColorDrawable {

        override fun invoke(): ColorDrawable {
            return ColorDrawable(
                ContextCompat.getColor(view.context, R.color.cardForegroundColor)
            )
        }
    }
}

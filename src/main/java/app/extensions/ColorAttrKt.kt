/*
 * Resolves a theme color attribute through the view holder's item view context.
 */
package app.extensions

import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.recyclerview.widget.RecyclerView

@ColorInt
fun RecyclerView.ViewHolder.colorAttr(@AttrRes attr: Int): Int =
  itemView.context.getColorFromAttr(attr)

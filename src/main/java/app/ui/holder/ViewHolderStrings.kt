package app.ui.holder

import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView

/**
 * A string of the context the holder's row was inflated in.
 */
fun RecyclerView.ViewHolder.getString(@StringRes stringRes: Int): String = itemView.context.getString(stringRes)

package app.ui

import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView

/** A string resource, read through the row's context. */
fun RecyclerView.ViewHolder.string(@StringRes resId: Int): String = itemView.context.getString(resId)

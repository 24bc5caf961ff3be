/*
 * Feeds filter rows to a RecyclerView. Each FilterItem's layout resource is used as its view type:
 * it is inflated, then mapped through ViewType to the matching holder, which gets the shared
 * FilterActions. Bind, attach and detach calls are passed on to the holder. Text filter holders
 * also get a flow of drag-start signals. Those signals come from scrollListener, so the caller
 * must add it to the RecyclerView.
 */
package app.filter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.filter.FilterViewHolder.CheckBoxViewHolder
import app.filter.FilterViewHolder.FilterTextViewHolder
import app.filter.FilterViewHolder.HeaderViewHolder
import app.filter.FilterViewHolder.MultiSelectViewHolder
import app.filter.FilterViewHolder.RadioViewHolder
import app.filter.FilterViewHolder.SingleSelectViewHolder
import app.filter.FilterViewHolder.ValueRangeViewHolder
import app.filter.FilterViewHolder.ViewMoreViewHolder
import app.filter.FilterViewHolder.ViewType
import app.ui.ItemDiffCallback
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import search.filter.FilterActions

/**
 * The focus callback is handed only to text filter holders.
 */
internal class FilterAdapter(
    context: Context,
    private val filterActions: FilterActions,
    private val onFilterFocusChangeListener: (Int) -> Unit
) : ListAdapter<FilterItem, FilterViewHolder<FilterItem>>(ItemDiffCallback()) {

    private val inflater = LayoutInflater.from(context)

    /**
     * Drag-start signals for text filter holders. If the buffer is full, trySend fails and
     * drops the signal instead of suspending.
     */
    private val scrollSignal: Channel<Unit> = Channel(Channel.BUFFERED)

    init {
        // Ids come from FilterItem.id, so they must be unique within one list for stable ids to
        // keep holders matched to their items.
        setHasStableIds(true)
    }

    override fun getItemId(position: Int): Long {
        return getItem(position).id
    }

    /**
     * Items with the same layout share a view type, so their holders are recycled between them.
     */
    override fun getItemViewType(position: Int): Int {
        return getItem(position).layoutRes
    }

    override fun onBindViewHolder(holder: FilterViewHolder<FilterItem>, position: Int) {
        holder.bind(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FilterViewHolder<FilterItem> {
        val view = inflater.inflate(viewType, parent, false)
        // The view type is the item's layout resource, which identifies the holder type
        val type = ViewType.values().firstOrNull { it.layoutResId == viewType }
            ?: throw EnumConstantNotPresentException(ViewType::class.java, "could not find view type for $viewType")
        return when (type) {
            ViewType.HEADER -> HeaderViewHolder(view, filterActions)
            // All text holders read the same channel, and receiveAsFlow delivers each signal to
            // only one collector.
            ViewType.FILTER -> FilterTextViewHolder(view, filterActions, onFilterFocusChangeListener, scrollSignal.receiveAsFlow())
            ViewType.SINGLE_SELECT -> SingleSelectViewHolder(view, filterActions)
            ViewType.MULTI_SELECT -> MultiSelectViewHolder(view, filterActions)
            ViewType.ARCHETYPE -> RadioViewHolder(view, filterActions)
            ViewType.EXPANSION -> CheckBoxViewHolder(view, filterActions)
            ViewType.VIEW_MORE -> ViewMoreViewHolder(view, filterActions)
            ViewType.VALUE_RANGE -> ValueRangeViewHolder(view, filterActions)
        }
    }

    override fun onViewAttachedToWindow(holder: FilterViewHolder<FilterItem>) {
        holder.onAttach()
    }

    override fun onViewDetachedFromWindow(holder: FilterViewHolder<FilterItem>) {
        // Detach calls onUnbind, which pairs with the onAttach call above.
        holder.onUnbind()
    }

    val scrollListener = object : RecyclerView.OnScrollListener() {

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            // Only the start of a user drag sends a signal. Settling, idle and onScrolled send
            // nothing.
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                scrollSignal.trySend(Unit)
            }
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        }
    }
}

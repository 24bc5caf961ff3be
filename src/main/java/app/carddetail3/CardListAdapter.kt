/*
 * Shows a card's detail rows, diffed by ItemDiffCallback. Each item supplies its own stable id and
 * a view type that doubles as a layout resource. onCreateViewHolder inflates that layout and maps
 * it back to a ViewType entry to choose the holder, handing it the matching click callback.
 * onBindViewHolder only passes the item to the holder.
 */
package app.carddetail3

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import app.pricing.PriceSource
import app.ui.ItemDiffCallback

class CardListAdapter(
    context: Context,
    private val onHeaderClickListener: () -> Unit,
    private val onViewCollectionClicked: () -> Unit,
    private val onVendorClickListener: (PriceSource) -> Unit,
    private val onRelatedCardClickListener: (relatedCardIndex: Int, view: Any) -> Unit
) : ListAdapter<CardDetailItem, CardDetailViewHolder<CardDetailItem>>(ItemDiffCallback()) {

    private val inflater = LayoutInflater.from(context)

    init {
        // Stable ids let RecyclerView match rows across updates, so getItemId must give each item
        // a unique, lasting id.
        setHasStableIds(true)
    }

    override fun getItemId(position: Int) = getItem(position).getItemId()

    override fun getItemViewType(position: Int) = getItem(position).getViewType()

    override fun onBindViewHolder(holder: CardDetailViewHolder<CardDetailItem>, position: Int) {
        val item = getItem(position)
        holder.bind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardDetailViewHolder<CardDetailItem> {
        // viewType is used directly as a layout resource id.
        val view = inflater.inflate(viewType, parent, false)
        // A view type matching no entry's layoutRes throws rather than falling back.
        val type = CardDetailViewHolder.ViewType.entries.firstOrNull { it.layoutRes == viewType }
            ?: throw EnumConstantNotPresentException(
                CardDetailViewHolder.ViewType::class.java,
                "could not find view type for $viewType"
            )
        // The when has no else, so a new ViewType entry needs its own branch.
        return when (type) {
            CardDetailViewHolder.ViewType.HeaderViewType ->
                CardDetailViewHolder.HeaderViewHolder(view, onHeaderClickListener)
            CardDetailViewHolder.ViewType.LinkArrowViewType ->
                CardDetailViewHolder.LinkArrowViewHolder(view)
            CardDetailViewHolder.ViewType.CollectionViewType ->
                CardDetailViewHolder.CollectionViewHolder(view, onViewCollectionClicked)
            CardDetailViewHolder.ViewType.VendorsViewType ->
                CardDetailViewHolder.VendorViewHolder(view, onVendorClickListener)
            CardDetailViewHolder.ViewType.RelatedCardViewType ->
                CardDetailViewHolder.RelatedCardsViewHolder(view, onRelatedCardClickListener)
        }
    }
}

/*
 * Displays a preview's detail as a list of PreviewInfoItem rows in a RecyclerView. Each item's
 * layout resource doubles as its view type, so creating a holder means inflating that layout and
 * choosing the matching DetailViewHolder subclass. Holders that handle user actions get only the
 * callbacks they need, taken from one shared PreviewListeners bundle. Binding then hands the item
 * at that position to its holder.
 */
package app.detail

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.comment.Comment
import app.comment.Vote
import app.pricing.PriceSource
import app.ui.ItemDiffCallback
import app.ui.adapter.EmptyViewAdapter
import com.fenbevex.app.R
import java.security.InvalidParameterException

class PreviewInfoAdapter(
    context: Context,
    importDeckClickListener: () -> Unit,
    vendorChangeListener: (PriceSource) -> Boolean,
    purchaseDeckClickListener: () -> Unit,
    addCommentClickListener: () -> Unit,
    flagCommentClickListener: (Comment) -> Unit,
    deleteCommentClickListener: (Comment) -> Unit,
    voteClickListener: (Vote) -> Unit
) : EmptyViewAdapter<PreviewInfoItem, RecyclerView.ViewHolder>(ItemDiffCallback()) {

    private val inflater = LayoutInflater.from(context)

    /**
     * Built once per adapter, so every holder created later receives the same callback instances.
     */
    private val actions = PreviewListeners(
        importDeckClickListener,
        vendorChangeListener,
        purchaseDeckClickListener,
        addCommentClickListener,
        flagCommentClickListener,
        deleteCommentClickListener,
        voteClickListener
    )

    init {
        // Stable ids only hold if itemId() gives each row a unique id that stays the same across
        // list updates.
        setHasStableIds(true)
    }

    override fun getItemId(position: Int) = currentList[position].itemId()

    /**
     * Returning the layout id as the view type lets onCreateViewHolder inflate viewType directly.
     */
    override fun getItemViewType(position: Int) = currentList[position].getLayoutRes()

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // An unchecked cast. Any holder that is not a DetailViewHolder would throw
        // ClassCastException here.
        val dvh = holder as DetailViewHolder<PreviewInfoItem>
        val model = currentList[position]
        dvh.bind(model)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // attachToRoot is false because RecyclerView adds the view to its parent itself.
        val view = inflater.inflate(viewType, parent, false)
        val listeners = actions
        // A layout from getLayoutRes() with no branch here falls to else and throws, so each new
        // item layout needs its own holder branch.
        return when (viewType) {
            R.layout.item_preview_info_name -> DetailViewHolder.TextHolder(view)
            R.layout.item_preview_info_tags -> DetailViewHolder.TagsHolder(view)
            R.layout.item_preview_info_hero -> DetailViewHolder.ImageHolder(view)

            R.layout.item_preview_info_description -> DetailViewHolder.HtmlHolder(view)
            R.layout.item_preview_info_author -> DetailViewHolder.AuthorHolder(view, listeners.voteClickListener)
            R.layout.item_preview_info_import_action -> DetailViewHolder.ImportDeckHolder(view, listeners.importDeckClickListener)
            R.layout.item_preview_info_costs -> DetailViewHolder.PricingHolder(view, listeners.vendorChangeListener, listeners.purchaseDeckClickListener)

            R.layout.item_preview_info_comment_header -> DetailViewHolder.CommentCountHolder(view)
            R.layout.item_preview_info_add_comment_action -> DetailViewHolder.AddCommentHolder(view, listeners.addCommentClickListener)
            R.layout.item_preview_info_comment -> DetailViewHolder.CommentHolder(view, listeners.flagCommentClickListener, listeners.deleteCommentClickListener)
            R.layout.item_preview_info_loading -> DetailViewHolder.PlaceholderHolder(view)
            else -> throw InvalidParameterException("Could not find view holder for type")
        }
    }

}

/*
 * Binds ExpansionItem rows into ExpansionViewHolder cards, with diffing from ItemDiffCallback.
 * Each bind fills the name, the owned-over-total count and its percentage. It then maps the item's
 * DownloadState to a status string, a status percentage, a leading icon and an open or closed top
 * margin for the background strip, which the holder's animateTopMargin slides. Click, long-click
 * and leading-icon listeners are rebuilt on every bind so they capture the current item.
 */
package app.expansion

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.download.DownloadState
import app.extensions.FormatUtils
import app.ui.ItemDiffCallback
import app.ui.adapter.EmptyViewAdapter
import com.fenbevex.app.R
import model.Expansion as Expansion2
import app.extensions.dp
import app.extensions.setMargins

class ExpansionAdapter(
        context: Context,
        private val onItemClickListener: (Expansion2) -> Unit,
        private val onItemLongClickListener: (ExpansionItem) -> Boolean,
        private val onLeadingClickListener: (ExpansionItem) -> Unit
) : EmptyViewAdapter<ExpansionItem, RecyclerView.ViewHolder>(
        ItemDiffCallback()
) {

    private val inflater = LayoutInflater.from(context)

    init {
        // Lets RecyclerView track rows by getItemId rather than by position alone.
        setHasStableIds(true)
    }

    /**
     * Stable IDs come from the expansion's hash, the same key isSameItem compares.
     */
    override fun getItemId(position: Int) =
            currentList[position].expansionHash()

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as ExpansionViewHolder
        val item = currentList[position]
        viewHolder.name.text = item.expansion.name
        viewHolder.countLabel.text = "${item.count} / ${item.expansion.count}"
        // Owned fraction, e.g. 30 of 120 cards gives 0.25, passed to FormatUtils.toProgress; the
        // next line turns the same value into percent text.
        viewHolder.progressBar.progress = FormatUtils.toProgress(item.count.toFloat() / item.expansion.count)
        viewHolder.progressAmount.text = FormatUtils.toPercent(FormatUtils.toProgress(item.count.toFloat() / item.expansion.count)).toString() + "%"
        
        val status = item.cacheStatus
        
        viewHolder.status.setText(when (status) {
            DownloadState.Idle -> R.string.expansion_cache_status_empty
            DownloadState.Finished -> R.string.expansion_cache_status_queued
            is DownloadState.Downloading -> R.string.expansion_cache_status_downloading
            is DownloadState.Cached -> R.string.expansion_cache_status_cached
        })
        
        // A Downloading state with null progress shows "--%"; states other than Downloading and
        // Cached clear the text with null.
        viewHolder.statusProgress.text = when (status) {
            is DownloadState.Downloading -> "${status.progress?.let { FormatUtils.toPercent(it) } ?: "--"}%"
            is DownloadState.Cached -> "100%"
            else -> null
        }
        
        val icon = when (status) {
            is DownloadState.Idle -> R.drawable.ic_download
            is DownloadState.Finished, is DownloadState.Downloading -> R.drawable.ic_cloud_sync
            is DownloadState.Cached -> R.drawable.ic_round_offline_pin_24
        }
        val lead = viewHolder.leading
        // The tag holds the last icon set, so rebinding with an unchanged state skips reloading
        // the drawable.
        if (lead.tag != icon) {
            lead.setImageResource(icon)
            lead.tag = icon
        }

        val bg = viewHolder.background
        val temp = bg.layoutParams as? ViewGroup.MarginLayoutParams
        // A top margin above 0 means the strip is open or mid-slide; params without margins count
        // as closed.
        val margin = temp?.topMargin ?: 0
        
        when (status) {
            // Idle snaps the strip shut and hides it, cancelling any slide in flight so it cannot
            // reopen the margin.
            DownloadState.Idle -> if (margin > 0 || viewHolder.animator?.isRunning == true) {
                viewHolder.animator?.cancel()
                bg.setMargins(top = 0)
                bg.visibility = View.INVISIBLE
            }
            // Opens only from a fully closed strip with no running slide, so repeated binds during
            // a download don't restart the animation.
            DownloadState.Finished, is DownloadState.Downloading -> if (margin == 0 && viewHolder.animator?.isRunning != true) {
                viewHolder.animator?.cancel()
                bg.visibility = View.VISIBLE
                viewHolder.animator = viewHolder.animateTopMargin(bg, viewHolder.dp(40).toInt())
            }
            is DownloadState.Cached -> if (margin > 0) {
                // Leaves the open strip showing "100%" for a second before
                // ExpansionCardShowRunnable slides it closed.
                bg.postDelayed(ExpansionCardShowRunnable(viewHolder), 1000)
            }
        }
        
        // Fresh listeners on each bind, so clicks act on the item bound last.
        viewHolder.card.setOnClickListener(ItemClickListener(viewHolder, item))
        viewHolder.card.setOnLongClickListener(ItemLongClickListener(viewHolder, item))
        viewHolder.leading.setOnClickListener(ActionClickListener(viewHolder, item))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ExpansionViewHolder(
                itemView = inflater.inflate(/* resource = */ R.layout.item_expansion, /* root = */ parent, /* attachToRoot = */ false),
                onItemClickListener = onItemClickListener,
                onItemLongClickListener = onItemLongClickListener,
                onLeadingClickListener = onLeadingClickListener
        )
    }
}

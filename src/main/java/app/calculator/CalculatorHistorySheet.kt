/*
 * Shows a bottom sheet that lists the calculator's history: a first row with the starting life
 * points, then one row for each recorded action, paired with the total after that action.
 * bindContent builds the whole list once from the PlayerState by replaying its action history
 * against two stacks. It then hands the list to a ListAdapter that renders titles and subtitles. A
 * scroll listener on the same list raises the toolbar's elevation as content scrolls beneath it.
 */
package app.calculator

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import kotlin.collections.buildList as buildArrayList
import app.extensions.getColorFromAttr
import app.util.DimensionUtils
import calculator.player.Action
import calculator.player.PlayerState
import com.fenbevex.app.R

class CalculatorHistorySheet(
    bottomSheetView: FrameLayout,
    private val state: PlayerState
) : BaseBottomSheet(bottomSheetView) {

    /**
     * Full toolbar elevation, read once from resources and scaled by the scroll listener's alpha.
     */
    private val toolbarElevation =
        DimensionUtils.getDimension(context, R.dimen.toolbar_scroll_elevation)

    override fun getLayoutResId(): Int = R.layout.dialog_calculator_history

    override fun bindContent(contentView: View) {
        val recycler = contentView.findViewById<RecyclerView>(R.id.recycler)

        toolbar.setTitle(R.string.calculator_history_title)

        val adapter = HistoryAdapter(contentView.context)
        recycler.adapter = adapter

        // Add elevation-on-scroll logic
        recycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Running sum of vertical scroll deltas since the listener was attached, used as the
            // list's scroll offset.
            private var totalDy = 0
            override fun onScrolled(v: RecyclerView, dx: Int, dy: Int) {
                totalDy += dy
                val scrollThat = 80f // px
                // Fraction of the 80 px fade distance scrolled, capped at 1. After 40 px down,
                // alpha is 0.5 and the toolbar gets half its elevation.
                val alpha = (totalDy / scrollThat).coerceAtMost(1f)
                // The surface colour is set only when alpha first rises above zero and removed
                // only at exactly zero, so the background is not reassigned on every scroll event.
                if (alpha > 0f && toolbar.background == null) {
                    toolbar.setBackgroundColor(v.getColorFromAttr(R.attr.colorSurface))
                } else if (alpha == 0f && toolbar.background != null) {
                    toolbar.background = null
                }
                toolbar.elevation = alpha * toolbarElevation
            }
        })

        val items = buildArrayList<HistoryItem> {
            add(HistoryItem.StartingLifepoints(state.startingLifePoints))

            // build history lines
            val ops = ArrayDeque<Action.Arithmetic>()
            // ops holds the arithmetic steps in effect, and undoneOps holds steps removed by Undo
            // with the latest last, so Redo restores the most recently undone step first. Undo or
            // Redo on an empty stack changes nothing but still adds a row.
            val undoneOps = ArrayDeque<Action.Arithmetic>()
            state.history.forEachIndexed { index, action ->
                // build ops stack
                when (action) {
                    is Action.Arithmetic -> ops.addLast(action)
                    // Clear empties only the active stack; undoneOps keeps its entries.
                    Action.Clear -> ops.clear()
                    Action.Redo -> if (undoneOps.isNotEmpty()) ops.addLast(undoneOps.removeLast())
                    Action.Undo -> if (ops.isNotEmpty()) undoneOps.addLast(ops.removeLast())
                }

                // reconstruct number
                val newValue = ops.fold(state.startingLifePoints) { value, op ->
                    when (op) {
                        is Action.Arithmetic.Add -> value + op.amount
                        is Action.Arithmetic.Divide -> value / op.divisor.coerceAtLeast(1)
                    }
                }

                // The total is recomputed from the start for every action by folding the active
                // stack over the starting points, using integer division and treating divisors
                // below 1 as 1. For example, start 20, Add(-5), Divide(2) gives 15 / 2 = 7; a
                // following Undo shows 15, and Redo shows 7 again.
                add(HistoryItem.Op(index, action, newValue))
            }
        }

        adapter.submitList(items)
    }

    sealed class HistoryItem {
        data class StartingLifepoints(
            val amount: Int,
        ) : HistoryItem()

        /**
         * index keeps rows that have the same action and total distinct under data-class equality.
         */
        data class Op(
            val index: Int,
            val operation: Action,
            val postOpAmount: Int,
        ) : HistoryItem()
    }

    private class HistoryAdapter(
        context: Context
    ) : ListAdapter<HistoryItem, HistoryAdapter.HistoryViewHolder>(diffCallback) {

        private val inflater = LayoutInflater.from(context)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HistoryViewHolder {
            val itemView = inflater.inflate(R.layout.item_calculator_history, parent, false)
            return HistoryViewHolder(itemView)
        }

        override fun onBindViewHolder(holder: HistoryViewHolder, position: Int) {
            val item = getItem(position)

            when (item) {
                is HistoryItem.StartingLifepoints -> {
                    holder.titleView.text = item.amount.toString()
                    holder.subtitleView.setText(R.string.calculator_history_startingpoints_subtitle)
                }

                is HistoryItem.Op -> {
                    // Division rows show a fixed label instead of the divisor; the subtitle always
                    // holds the resulting total.
                    holder.titleView.text = when (val operation = item.operation) {
                        is Action.Arithmetic.Add -> operation.amount.toString()
                        is Action.Arithmetic.Divide -> "Split"
                        Action.Undo -> "Undo"
                        Action.Redo -> "Redo"
                        Action.Clear -> "Reset"
                    }
                    holder.subtitleView.text = item.postOpAmount.toString()
                }
            }
        }

        class HistoryViewHolder(
            itemView: View
        ) : RecyclerView.ViewHolder(itemView) {

            val titleView: TextView = itemView.findViewById(R.id.title)
            val subtitleView: TextView = itemView.findViewById(R.id.subtitle)
        }

        companion object {
            /**
             * Both checks use data-class equality, so an item whose total changed is treated as a
             * different item rather than an updated one.
             */
            val diffCallback = object : DiffUtil.ItemCallback<HistoryItem>() {
                override fun areItemsTheSame(
                    oldItem: HistoryItem,
                    newItem: HistoryItem
                ): Boolean = newItem == oldItem

                override fun areContentsTheSame(
                    oldItem: HistoryItem,
                    newItem: HistoryItem
                ): Boolean = newItem == oldItem
            }
        }
    }
}

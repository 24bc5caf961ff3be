/*
 * Shows three deck pages (main, extra, side) as items of one outer adapter, each page holding its
 * own inner grid RecyclerView. Each page index from 0 to 2 owns one DiffListAdapter and one
 * TypedScrollListener, built once at construction and kept in SparseArrays under that index.
 * Assigning main, extra or side sends the list straight to the inner adapter with the same index.
 * Binding a page attaches that index's listener and adapter to the holder's RecyclerView, and
 * clicks, long clicks and scrolls reach the caller tagged with the page's DeckSection.
 */
package app.builder.pages

import android.content.Context
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import app.cards.StackedCard
import builder.BuilderItem
import builder.DiffListAdapter
import com.ftinc.kit.widget.EmptyView
import com.google.android.material.card.MaterialCardView
import com.fenbevex.app.R
import deck.format.DeckSection
import logging.Logger2
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class BuilderPagesAdapter(
    context: Context,
    onDeckTypeCardClickListener: (DeckSection, StackedCard, MaterialCardView) -> Unit,
    onDeckTypeCardLongClickListener: (DeckSection, StackedCard, MaterialCardView) -> Boolean,
    typedScrollListener: (DeckSection, RecyclerView, Int, Int) -> Unit,
    private val spanCount: Int
) : RecyclerView.Adapter<BuilderPagesAdapter.PageViewHolder>() {

    /**
     * Keeps the last list for one page and pushes every assignment to the inner adapter; pageIndex
     * must be a key put into adapters (0, 1 or 2), since a missing SparseArray key yields null.
     */
    inner class PageListProperty(val pageIndex: Int) :
        ReadWriteProperty<RecyclerView.Adapter<*>, List<BuilderItem>> {
        var pages: List<BuilderItem> = emptyList()

        override fun getValue(thisRef: RecyclerView.Adapter<*>, property: KProperty<*>): List<BuilderItem> {
            return pages
        }

        override fun setValue(
            thisRef: RecyclerView.Adapter<*>,
            property: KProperty<*>,
            value: List<BuilderItem>
        ) {
            pages = value
            // Runs only on assignment, after construction, so adapters is filled even though these
            // delegates are created before it.
            adapters[pageIndex].submitList(value)
            Logger2.log("Invalidating Page($pageIndex)")
        }
    }

    var main by PageListProperty(0)
    var extra by PageListProperty(1)
    var side by PageListProperty(2)

    private val inflater = LayoutInflater.from(context)

    /**
     * Declared before adapters because the adapters initializer fills this array; reversing the
     * order would leave it null inside that block.
     */
    private val scrollListeners = SparseArray<TypedScrollListener>(3)

    private val adapters = SparseArray<DiffListAdapter>(3).apply {
        scrollListeners.put(0, TypedScrollListener(DeckSection.MAIN, typedScrollListener))
        put(
            0, DiffListAdapter(
                context,
                CardClickFunction(DeckSection.MAIN, onDeckTypeCardClickListener),
                CardLongClickFunction(DeckSection.MAIN, onDeckTypeCardLongClickListener)
            )
        )
        scrollListeners.put(1, TypedScrollListener(DeckSection.EXTRA, typedScrollListener))
        put(
            1, DiffListAdapter(
                context,
                CardClickFunction(DeckSection.EXTRA, onDeckTypeCardClickListener),
                CardLongClickFunction(DeckSection.EXTRA, onDeckTypeCardLongClickListener)
            )
        )
        scrollListeners.put(2, TypedScrollListener(DeckSection.SIDE, typedScrollListener))
        put(
            2, DiffListAdapter(
                context,
                CardClickFunction(DeckSection.SIDE, onDeckTypeCardClickListener),
                CardLongClickFunction(DeckSection.SIDE, onDeckTypeCardLongClickListener)
            )
        )
    }

    override fun onBindViewHolder(holder: PageViewHolder, position: Int) {
        // Only positions 0 to 2 occur, so any position other than 0 and 1 is the side page.
        val data = when (position) {
            0 -> main
            1 -> extra
            else -> side
        }

        val adapter = adapters[position]
        val scrollListener = scrollListeners[position]

        // Holders are recycled across positions, so the empty view, listener and adapter are reset
        // on every bind, not once per holder.
        adapter.setEmptyView(holder.emptyView)
        holder.recycler.apply {
            // Clearing first leaves only this page's listener; a holder that showed page 0 and is
            // rebound for page 2 would otherwise still report scrolls as MAIN.
            clearOnScrollListeners()
            addOnScrollListener(scrollListener)
            swapAdapter(adapter, false)
        }

        // Submits the page's current list to the adapter just attached, which covers lists
        // assigned before the page was bound.
        adapter.submitList(data)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageViewHolder {
        return PageViewHolder(
            inflater.inflate(
                R.layout.item_builder_cards_page,
                parent,
                false
            ), spanCount
        )
    }

    override fun getItemCount(): Int {
        return 3
    }

    class PageViewHolder(itemView: View, spanCount: Int) : RecyclerView.ViewHolder(itemView) {

        val recycler: RecyclerView = itemView.findViewById(R.id.recycler)
        val emptyView: EmptyView = itemView.findViewById(R.id.emptyView)

        /**
         * With change animations off, items the diff marks as changed are redrawn in place instead
         * of animated.
         */
        init {
            (recycler.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false

            GridLayoutManager(itemView.context, spanCount).apply {
                // headers take the whole row, cards a single cell
                spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        val adapter = recycler.adapter
                        // Reads whichever adapter is attached at layout time and casts it to a
                        // ListAdapter of BuilderItem, so it relies on onBindViewHolder having
                        // swapped one in. With spanCount 4, a header takes 4 cells and fills its
                        // row, while cards take 1 each, four to a row.
                        return when ((adapter as ListAdapter<BuilderItem, *>).currentList[position]) {
                            is BuilderItem.HeaderItem -> this@apply.spanCount
                            is BuilderItem.CardItem -> 1
                        }
                    }
                }
                recycler.layoutManager = this
            }
        }
    }

    /**
     * Adapts the section-aware callback to the two-argument shape DiffListAdapter takes, fixing
     * deckType to this instance's page.
     */
    class CardClickFunction(
        private val deckType: DeckSection,
        private val typedClickListener: (
            deckType: DeckSection,
            card: StackedCard,
            cardView: MaterialCardView
        ) -> Unit
    ) : (StackedCard, MaterialCardView) -> Unit {

        override fun invoke(card: StackedCard, view: MaterialCardView) {
            typedClickListener.invoke(deckType, card, view)
        }
    }

    class CardLongClickFunction(
        private val deckType: DeckSection,
        private val typedLongClickListener: (
            deckType: DeckSection,
            card: StackedCard,
            cardView: MaterialCardView
        ) -> Boolean
    ) : (StackedCard, MaterialCardView) -> Boolean {

        /**
         * The caller's Boolean is returned unchanged, so the caller decides whether the long click
         * is consumed.
         */
        override fun invoke(card: StackedCard, view: MaterialCardView): Boolean {
            return typedLongClickListener.invoke(deckType, card, view)
        }
    }

    class TypedScrollListener(
        private val deckType: DeckSection,
        private val typedScrollListener: (
            deckType: DeckSection,
            recyclerView: RecyclerView,
            deltaX: Int,
            deltaY: Int
        ) -> Unit
    ) : RecyclerView.OnScrollListener() {
        /**
         * Only onScrolled is forwarded, passing the deltas of this scroll step with the page's
         * section.
         */
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            typedScrollListener.invoke(deckType, recyclerView, dx, dy)
        }
    }
}

/*
 * Shows one card's detail page inside CardDetailActivity. On first creation its arguments (a card
 * or only a card id, an optional deck and a deck type) seed the view model's state. Observers tied
 * to the view's lifecycle then feed loading, error, image, list items and copy count into the
 * views. The fragment registers itself with the activity as the page for its card id on attach and
 * unregisters on detach, and its Refreshable callbacks act on the current state. Helper classes of
 * this package take the fragment and reach its view model through viewModelOf.
 */
package app.carddetail2

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.args.BundleBuilder
import app.args.BundleProperty
import app.args.BundleSource
import app.args.LongArgument
import app.args.ParcelableArgument
import app.carddetail3.CardListAdapter
import app.deck4.AddCardToDeckAction
import app.deck4.JallaBexDialog
import app.extensions.offer
import insets.InsetsBuilder
import app.util.BusyCounter as IdlingCounter
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.card.MaterialCardView
import com.fenbevex.app.R
import app.cards.Card
import deck.format.DeckSection as DeckType
import deck.Deck
import com.fenbevex.app.arch.ui.features.carddetail.CardDetailActivity
import com.fenbevex.app.arch.ui.features.carddetail.page.CardDetailViewModel
import kotlinx.coroutines.launch

class CardDetailFragment : HiltBaseFragment<CardDetailViewModel>(), Refreshable {
    /**
     * Defaults to -1 when the argument is absent, as it is when CardArgsWriter built the
     * arguments.
     */
    val cardId: Long by BundleProperty(
        BundleSource.FragmentBundleSource(this),
        LongArgument("CardDetailFragment.CardId", -1L)
    )
    val card: Card? by BundleProperty(
        BundleSource.FragmentBundleSource(this),
        ParcelableArgument<Card>("CardDetailFragment.Card")
    )
    private val deck: Deck? by BundleProperty(
        BundleSource.FragmentBundleSource(this),
        ParcelableArgument<Deck>("CardDetailFragment.Deck")
    )
    /**
     * DeckTypeArgReader throws if the key is missing, so both argument writers always store it.
     */
    private val deckType: DeckType by BundleProperty(
        BundleSource.FragmentBundleSource(this),
        DeckTypeArgReader("CardDetailFragment.Deck.Type")
    )

    /**
     * Assigned in onViewCreated before the observers are registered, since DeckListObserver
     * submits to it.
     */
    lateinit var adapter: CardListAdapter

    override fun getViewModelClass() = CardDetailViewModel::class
    override fun onAttach(context: Context) {
        super.onAttach(context)
        (activity as? CardDetailActivity)?.setPage(card?.cardId ?: cardId, this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_card_detail, container, false)
    }

    override fun onDetach() {
        (activity as? CardDetailActivity)?.setPage(card?.cardId ?: cardId, null)
        super.onDetach()
    }

    /**
     * Does nothing unless the state holds both a deck and a card; then offers that card paired
     * with the deck type to viewModel.selections.
     */
    override fun reset() {
        viewModel.currentState?.let {
            if (it.deck == null) return
            if (it.card == null) return

            offer(viewModel.selections, it.card to it.deckType)
        }
    }

    /**
     * Same guards as reset; the search navigation runs in the view model's scope while the idling
     * counter stays raised.
     */
    override fun refresh() {
        viewModel.currentState?.let {
            if (it.deck == null) return
            if (it.card == null) return

            // launch returns without waiting for the coroutine, so the counter is released when
            // the job completes; the catch keeps it balanced if launch throws.
            IdlingCounter.increment()
            val job = try {
                viewModel.scope.launch { navigateToCardSearch(viewModel, it) }
            } catch (e: Throwable) {
                IdlingCounter.decrement()
                throw e
            }
            job.invokeOnCompletion { IdlingCounter.decrement() }
        }
    }

    /**
     * Needs only a card in state, not a deck; the host must be CardDetailActivity or the cast
     * throws.
     */
    override fun release() {
        viewModel.currentState?.let {
            val card = it.card ?: return
            val activity = requireActivity() as CardDetailActivity
            JallaBexDialog().apply {
                arguments = BundleBuilder.build(AddCardToDeckAction(card, activity))
            }.show(
                activity.supportFragmentManager,
                "JallaBexDialog"
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        adapter = CardListAdapter(
            requireContext(),
            HeaderClickFunction(this),
            ViewCollectionClickFunction(this),
            VendorClickFunction(this),
            RelatedCardClickFunction(this)
        )

        requireView().findViewById<RecyclerView>(R.id.detailRecycler).adapter = adapter

        // The layout must attach a GridLayoutManager to the recycler, or this cast throws.
        val layoutManager = requireView().findViewById<RecyclerView>(R.id.detailRecycler).layoutManager as GridLayoutManager
        layoutManager.spanSizeLookup = DetailSpanSizeLookup(this)

        val behavior = BottomSheetBehavior.from(requireView().findViewById<MaterialCardView>(R.id.foreground))
        behavior.state = BottomSheetBehavior.STATE_COLLAPSED
        // With fit-to-contents off, the sheet also gains a half-expanded state between collapsed
        // and expanded.
        behavior.isFitToContents = false

        InsetsBuilder.create()
            .also {
                it.listener = DetailInsetsListener(
                    this@CardDetailFragment,
                    behavior
                )
            }
            .attachTo(requireActivity().window.decorView)


        behavior.addBottomSheetCallback(
            SheetStateCallback(
                this
            )
        )

        with (viewModel) {
            // The arguments only seed the state once
            if (savedInstanceState == null) {
                // Only these four fields are replaced and the rest of the current state is kept; a
                // cardId of -1 is stored as null.
                state.value = currentState?.copy(
                    card = this@CardDetailFragment.card,
                    cardId = this@CardDetailFragment.cardId.takeIf { it != -1L },
                    deck = this@CardDetailFragment.deck,
                    deckType = this@CardDetailFragment.deckType
                )
            }
            // Called after the seed, so the state it starts from already holds the arguments.
            start()
            isLoading.observe(viewLifecycleOwner, LoadingObserver(this@CardDetailFragment))
            error.observe(viewLifecycleOwner, ErrorObserver(this@CardDetailFragment))
            // Inside with, card is the view model's member; the seed above qualifies the
            // fragment's own property to reach the argument.
            card.observe(viewLifecycleOwner, DetailImageObserver(this@CardDetailFragment))
            cardItems.observe(viewLifecycleOwner, DeckListObserver(this@CardDetailFragment))
            copyCount.observe(viewLifecycleOwner, PositionObserver(this@CardDetailFragment))
        }
    }

    companion object {
        // Gives the builder lambdas of this package access to the fragment's view model
        internal fun viewModelOf(fragment: CardDetailFragment): CardDetailViewModel {
            return fragment.viewModel
        }
    }
}

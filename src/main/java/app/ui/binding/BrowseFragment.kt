/*
 * Shows the view model's card list and lets the user slide that list down to reveal a filter
 * panel, then slide it back up. Search bar input, card results, loading state and the reset state
 * are wired up in onViewCreated, which must run before onStart because onStart uses the elevation
 * controller it creates. The show path, the hide path and onDestroyView share one layout listener,
 * so the list stays slid down until the user taps the filter count. As a Filterable, the fragment
 * passes filter changes to the view model and sends reset requests through a buffered channel.
 */
package app.ui.binding

import android.content.res.ColorStateList
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.SearchTracker
import androidx.interpolator.view.animation.FastOutSlowInInterpolator as SmoothInterpolator
import app.carddetail.showCardDetail
import app.cards.Filter
import app.extensions.offerSafely
import app.extensions.resolveColorAttr
import app.filter2.FilterableComponentHolder
import app.home.AppBarElevationController
import manager.HomeManager
import app.main.HomeViewModel
import app.ui.FragmentSpec
import app.ui.SearchBarViewHolder
import app.util.DimensionUtils
import com.fenbevex.app.R
import app.cards.Card
import com.fenbevex.app.arch.ui.features.browse.BrowseViewModel
import kotlinx.android.synthetic.main.fragment_browse.*
import search.filter.Filterable
import ui.actions.CardListAdapter
import javax.inject.Inject
import dagger.hilt.EntryPoints
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlin.reflect.KClass

/**
 * Lists cards and lets the user slide the list away to reveal the filter panel.
 */
class BrowseFragment : HiltBaseFragment<BrowseViewModel>(), Filterable {

    @Inject
    lateinit var homeManager: HomeManager

    @Inject
    lateinit var filterableManager: FilterableComponentHolder
    /**
     * Buffered so a reset tap is kept until a collector reads it; receiveAsFlow hands each event
     * to only one collector.
     */
    private val filterEvents: Channel<Unit> = Channel(Channel.BUFFERED)

    private lateinit var adapter: CardListAdapter
    private lateinit var appBarElevationController: AppBarElevationController
    private lateinit var filterController: SearchBarViewHolder

    private val toolbarElevation: Float by lazy {
        DimensionUtils.dimen(this, R.dimen.toolbar_scroll_elevation)
    }

    override fun getViewModelClass(): KClass<BrowseViewModel> = BrowseViewModel::class

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // Registers this fragment with the holder before the view exists, so it is attached before
        // any filter traffic starts.
        filterableManager.attach(this)
        return inflater.inflate(R.layout.fragment_browse, container, false)
    }

    override fun onDestroyView() {
        // The listener slides the foreground again on every layout pass, so it is removed before
        // the view goes away.
        foreground.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
        super.onDestroyView()
    }

    /**
     * Raises the app bar elevation as the list scrolls. For example, after 40px of downward
     * scrolling the fraction is 40/80 = 0.5, giving half of toolbarElevation; from 80px on, the
     * elevation stays at full.
     */
    override fun createScrollListener(): RecyclerView.OnScrollListener =
            object : RecyclerView.OnScrollListener() {
                private var scrolled = 0f

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    scrolled += dy
                    val range = 80f
                    val fraction = (scrolled / range).coerceAtMost(1f)
                    appBarElevationController.setElevation(fraction * toolbarElevation)
                }
            }

    // Slides the card list down until only a 56dp strip stays visible, revealing the filter panel.
    private val layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        // Sets translationY to the view height minus 56dp. At a density of 2 with a 1000px view,
        // 56dp is 112px, so the list moves to 888px. At the end of the slide the filter count
        // takes the place of the search bar and the list.
        foreground?.let { card ->
            card.animate()
                    .translationY(foreground.height - TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP, 56f, resources.displayMetrics))
                    .setDuration(300).setInterpolator(SmoothInterpolator())
                    .withEndAction {
                        activity?.invalidateOptionsMenu()
                        filterCount?.visibility = View.VISIBLE
                        filter?.visibility = View.GONE
                        recycler?.visibility = View.GONE
                    }
                    .start()
        }
    }

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                // Hides the keyboard once the user starts dragging the list.
                filterController.clearFocusAndHideKeyboard()
            }
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        }
    }

    override fun onStart() {
        super.onStart()
        appBarElevationController.reset()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Assumes homeManager already has a session; a null session throws at this point.
        appBarElevationController = EntryPoints.get(homeManager.session!!,
                HomeViewModel::class.java).appBarElevationController()

        filterController = SearchBarViewHolder(filter)
        filterController.inputQuery.setHint(R.string.hint_search_query)
        adapter = CardListAdapter(requireContext(), ::openCardDetail, null).apply {
            setEmptyView(emptyView)
        }
        recycler.adapter = adapter
        recycler.addOnScrollListener(scrollListener)
        // Shows a zero count until the first card list arrives.
        labelFilterCount.text = resources.getQuantityString(R.plurals.filter_results, 0, 0)
        filterCount.setOnClickListener {
            SearchTracker.trackSearch("hide_filter", "browse")
            // Removing the listener first keeps a later layout pass from sliding the list down
            // again while it moves back up.
            foreground.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
            foreground.post {
                foreground.animate()
                        .translationY(0f)
                        .setDuration(300).setInterpolator(SmoothInterpolator())
                        .withStartAction {
                            // Views are shown at the start of the animation, so the list is
                            // visible while it slides up.
                            filterCount.setVisibility(View.GONE)
                            filter.setVisibility(View.VISIBLE)
                            recycler.setVisibility(View.VISIBLE)
                        }
                        .withEndAction {
                            activity?.invalidateOptionsMenu()
                        }
                        .start()
            }
            appBarElevationController.setPinned(false)
            appBarElevationController.reset()
        }

        // Debounced queries go to an observer that is given this fragment.
        filterController.getDebouncedQuery().observe(viewLifecycleOwner, SearchQueryObserver<String>(this))

        // The ic_tune action slides the list down immediately, and the listener keeps it slid down
        // if the layout changes later. The second action sends a reset event to resetFilterFlow.
        filterController.setTrailingAction(R.drawable.ic_tune,
                onShowActionPane = {
                    SearchTracker.trackSearch("show_filter", "browse")
                    layoutListener.onGlobalLayout()
                    foreground.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
                    filterController.clearFocusAndHideKeyboard()
                    appBarElevationController.setPinned(true)
                    appBarElevationController.elevate()

                }, onAction = {
            offerSafely(filterEvents, Unit)
        })

        // Each new list updates the plural count label as well as the adapter.
        viewModel.cards.observe(viewLifecycleOwner) {
            labelFilterCount.text = resources.getQuantityString(
                    R.plurals.filter_results, it.size, it.size)
            adapter.submitList(it)
        }
        viewModel.loading.observe(viewLifecycleOwner) {
            emptyView.setLoading(it)
            if (it) {
                // This loading text stays until the next card list replaces it.
                labelFilterCount.setText(R.string.search_results_loading)
            }
        }

        viewModel.query.observe(viewLifecycleOwner, EmptySearchObserver<String?>(this))
        viewModel.filter.observe(viewLifecycleOwner, {
            // Refreshes the menu only while the list is slid away, which is when the filter panel
            // is showing.
            if (it != null && foreground.translationY != 0f) {
                activity?.invalidateOptionsMenu()
            }
        })
        viewModel.canReset.observe(viewLifecycleOwner, {
            val primaryColor = requireContext().resolveColorAttr(R.attr.colorPrimary)
            val textColor = requireContext().resolveColorAttr(android.R.attr.textColorPrimary)
            // The trailing icon uses the primary text color when a reset is possible and
            // colorPrimary otherwise.
            filterController.actionTrailing.setImageTintList(
                    ColorStateList.valueOf(if (it) textColor else primaryColor))
        })

        // Starts loading after every observer is registered, so no emission is missed.
        viewModel.load()
    }

    private fun openCardDetail(card: Card) {
        showCardDetail(this) {
            // Opens the tapped card along with the current list; that list is null if the view
            // model has no state yet.
            setCards(card, viewModel.currentState()?.cards)
        }
    }

    override val resetFilterFlow: Flow<Unit> get() = filterEvents.receiveAsFlow()
    override fun onFilterChanged(filter: Filter) {
        // trySend does not suspend, so this callback returns without waiting for the view model.
        viewModel.filterUpdates.trySend(filter)
    }

    /**
     * Gives callers a fixed tag and a new instance, so fragments can be created without naming
     * this class.
     */
    companion object FACTORY : FragmentSpec {
        override val tag: String
            get() = "BrowseFragment"

        override fun create(): Fragment {
            return BrowseFragment()
        }
    }
}

/*
 * Shows the expansion list with a search bar, sort chips on a sliding foreground card,
 * swipe-to-refresh and a move-to-top button. onViewCreated builds the adapter and wires the view
 * listeners. It then attaches separate observer classes to the view model's LiveData and calls
 * viewModel.start() last. The foreground card's translationY is shared state: 0 means the sort
 * options are hidden, and any other value means they are open. The filter action, the scroll-drag
 * handler and the move-to-top click each read this value. The companion exposes creation,
 * view-model access and the collapse animation to those separate listener classes.
 */
package app.expansions

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.download.DownloadState
import app.events.Analytics
import app.events.ViewEvent
import app.expansion.ExpansionAdapter
import app.ui.FragmentSpec
import app.ui.ReturnFalseFunction
import app.ui.SearchBarViewHolder
import app.ui.viewModel
import app.ui.binding.SearchTracker
import app.util.DimensionUtils
import androidx.interpolator.view.animation.FastOutSlowInInterpolator as SmoothInterpolator
import app.extensions.SystemServiceLambda
import com.ftinc.kit.widget.EmptyView
import com.google.android.material.card.MaterialCardView
import com.google.android.material.chip.ChipGroup
import com.fenbevex.app.R
import com.fenbevex.app.arch.ui.features.expansions.ExpansionsViewModel
import com.fenbevex.app.arch.ui.features.expansions.detail.ExpansionDetailActivity
import kotlin.reflect.KClass

class ExpansionsFragment : HiltBaseFragment<ExpansionsViewModel>() {

    /**
     * As the FragmentSpec, the companion supplies the tag and a create() that returns a new
     * instance, so callers can build the screen through this object.
     */
    companion object FACTORY : FragmentSpec {

        override val tag: String = "ExpansionsFragment"

        override fun create(): Fragment {
            return ExpansionsFragment()
        }

        /** The fragment's view model, for the Java listeners of this screen. */
        @JvmStatic fun getViewModel(fragment: ExpansionsFragment): ExpansionsViewModel = fragment.getViewModel()

        /**
         * Slides the card back to translationY 0 over 300 ms, which hides the sort options. This
         * needs the fragment to have a view, because requireView throws otherwise.
         */
        fun collapseForeground(fragment: ExpansionsFragment) {
            val foreground = fragment.requireView().findViewById<MaterialCardView>(R.id.foreground)
            foreground.animate()
                .translationY(0f)
                .setDuration(300L)
                .setInterpolator(SmoothInterpolator())
                .start()
        }
    }

    lateinit var adapter: ExpansionAdapter
    lateinit var filterController: SearchBarViewHolder
    /**
     * SortChipListener sets this to true when the picked sort differs from the one in the view
     * model's current state. It is a plain field so Java code can reach it directly.
     */
    @JvmField var sortChanged: Boolean = false

    /** A view of this fragment's layout, as its Java observers look it up; null without a view. */
    fun findCachedView(id: Int): View? = view?.findViewById(id)

    /**
     * This is resolved on first use rather than at construction, because requireContext only
     * succeeds once the fragment is attached.
     */
    private val inputMethodManager: Lazy<InputMethodManager> = lazy { SystemServiceLambda(requireContext(), Context.INPUT_METHOD_SERVICE)() as InputMethodManager }

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            val recycler = requireView().findViewById<RecyclerView>(R.id.recycler)
            val manager = recycler.layoutManager as LinearLayoutManager

            // The recyclerView argument is not used; the list is looked up again from the
            // fragment's view. When no item is fully visible, this position is
            // RecyclerView.NO_POSITION (-1), which falls into the hide branch.
            val topPositionIndex = manager.findFirstCompletelyVisibleItemPosition()

            // Hide the move-to-top button near the top of the list, show it further down
            if (topPositionIndex < 3) {
                val moveToTopButton = requireView().findViewById<FrameLayout>(R.id.actionMoveToTop)
                // The animation starts only while the button sits at rest (0). This keeps repeated
                // scroll callbacks from restarting it. For example, a first fully visible item of
                // 1 pushes the button 56 dp down, and one of 10 brings it back.
                if (moveToTopButton.translationY == 0f) {
                    moveToTopButton.animate()
                        .translationY(DimensionUtils.dpToPx(this@ExpansionsFragment, 56f))
                        .setDuration(300L)
                        .setInterpolator(SmoothInterpolator())
                        .start()
                }
            } else if (topPositionIndex > 3) {
                val moveToTopButton = requireView().findViewById<FrameLayout>(R.id.actionMoveToTop)
                // The button is shown only when it sits exactly at the hidden offset, so positions
                // in the middle of an animation are left alone.
                if (moveToTopButton.translationY == DimensionUtils.dpToPx(this@ExpansionsFragment, 56).toFloat()) {
                    moveToTopButton.animate()
                        .translationY(0f)
                        .setDuration(300L)
                        .setInterpolator(SmoothInterpolator())
                        .start()
                }
            }
        }

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            // When a drag starts, the keyboard is hidden, focus leaves the search field and an
            // open sort card is collapsed.
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                inputMethodManager.value.hideSoftInputFromWindow(requireView().findViewById<EditText>(R.id.inputQuery).windowToken, 0)
                requireView().findViewById<EditText>(R.id.inputQuery).clearFocus()

                if (requireView().findViewById<MaterialCardView>(R.id.foreground).translationY != 0f) {
                    collapseForeground(this@ExpansionsFragment)
                }
            }
        }
    }

    override fun getViewModelClass(): KClass<ExpansionsViewModel> = ExpansionsViewModel::class

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_expansions, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The first callback opens the detail screen. The second returns true only when the item's
        // cacheStatus is Idle and a download was requested, and false otherwise. The third does
        // the same work without returning a result.
        adapter = ExpansionAdapter(
            requireContext(),

            { expansion ->

                Analytics.track(ViewEvent.CardEvents.ExpansionSet(expansion.name))

                val intent = Intent(requireContext(), ExpansionDetailActivity::class.java)
                    .apply {
                        // The detail activity must read the expansion under this same extra key.
                        putExtra("ExpansionDetailActivity.Expansion", expansion)
                    }

                startActivity(intent)
            },
            { item ->
                if (item.cacheStatus == DownloadState.Idle) {
                    Analytics.track(ViewEvent.CardEvents.Action("offline", item.expansion.name))
                    viewModel.downloadExpansion(item.expansion)
                    true
                } else {
                    false
                }
            },
            { item ->
                if (item.cacheStatus == DownloadState.Idle) {
                    Analytics.track(ViewEvent.CardEvents.Action("offline", item.expansion.name))
                    viewModel.downloadExpansion(item.expansion)
                }
            }
        )

        // The adapter receives the empty view, and LoadingObserver later toggles that view's
        // loading state.
        requireView().findViewById<EmptyView>(R.id.emptyView)
            .let(adapter::setEmptyView)

        val recycler = requireView().findViewById<RecyclerView>(R.id.recycler)
            .also { it.adapter = adapter }

        val animator = recycler.itemAnimator
        // With change animations off, items that update in place are redrawn without the
        // cross-fade.
        if (animator is SimpleItemAnimator) {
            animator.supportsChangeAnimations = false
        }

        recycler.addOnScrollListener(scrollListener)

        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).apply {
            // Sets the refresh indicator to start 16 dp down and come to rest 80 dp down, with
            // scaling enabled.
            val start = DimensionUtils.dpToPx(this@ExpansionsFragment, 16).toInt()
            val end = DimensionUtils.dpToPx(this@ExpansionsFragment, 80).toInt()

            setProgressViewOffset(true, start, end)
        }

        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).setColorSchemeResources(
            R.color.colorPrimary,
            R.color.colorPrimaryDark,
            R.color.colorSecondary,
            R.color.colorSecondaryVariant
        )

        // filterController must be assigned here, before the query observation and
        // setTrailingAction below use it.
        filterController = SearchBarViewHolder(requireView().findViewById(R.id.filter))

        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).apply {
            setOnRefreshListener(RefreshListener(this@ExpansionsFragment))
        }

        filterController.getDebouncedQuery().observe(viewLifecycleOwner, SearchQueryObserver(this@ExpansionsFragment))

        filterController.setTrailingAction(R.drawable.ic_round_filter_list_24, {
            // A translationY of 0 means the card is closed. Opening slides it down by the options
            // row height plus 56 dp. For example, a 120 px row on a 2.625 density screen gives 120
            // + 147 = 267 px.
            if (requireView().findViewById<MaterialCardView>(R.id.foreground).translationY == 0f) {
                SearchTracker.trackSearch("open_expansion_sort")

                requireView().findViewById<MaterialCardView>(R.id.foreground).animate()
                    .translationY(
                        (requireView().findViewById<HorizontalScrollView>(R.id.optionsScrollView).height + DimensionUtils.dpToPx(this, 56).toInt()).toFloat()
                    )
                    .setDuration(300L)
                    .setInterpolator(SmoothInterpolator())
                    .start()
            } else {
                SearchTracker.trackSearch("close_expansion_sort")
                collapseForeground(this)
            }
        }, ReturnFalseFunction)

        requireView().findViewById<ChipGroup>(R.id.sortOptions).run {
            setOnCheckedChangeListener(SortChipListener(this@ExpansionsFragment))
        }

        requireView().findViewById<FrameLayout>(R.id.actionMoveToTop).setOnClickListener(MoveToTopClickListener(this@ExpansionsFragment))

        // Each observer is bound to viewLifecycleOwner, so it stops when the view is destroyed.
        // That matters because each observer calls requireView.
        viewModel.isLoading.observe(viewLifecycleOwner, LoadingObserver(this@ExpansionsFragment))

        viewModel.expansions.observe(viewLifecycleOwner, ExpansionsObserver(this@ExpansionsFragment))

        viewModel.progress.observe(viewLifecycleOwner, ProgressObserver(this@ExpansionsFragment))

        viewModel.sortOrder.observe(viewLifecycleOwner, SortOptionObserver(this@ExpansionsFragment))

        // start() runs last, after every observer and listener is attached.
        viewModel.start()
    }
}

/*
 * Runs a search screen whose results grid, query field and sliding filter panel are fed by a
 * SearchViewModel. onCreate seeds the view model from intent extras, then wires the grid, a
 * debounced query stream, a native ad and the LiveData observers. The foreground card's
 * translationY is the shared state: choosing actionFilter registers globalLayoutListener, which
 * slides the card down; hideFilter removes that listener and restores the query bar.
 * onPrepareOptionsMenu reads the same translationY to pick which menu items to show. Filter edits
 * go in through onFilterChanged, and reset requests go out through resetFilterFlow.
 */
package com.fenbevex.app.arch.ui.features.search

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.args.BooleanFallbackArgument
import app.args.BundleProperty
import app.args.BundleSource
import app.args.extra
import app.cards.Filter
import app.carddetail.showCardDetail
import events.logEvent
import app.extensions.safeOffer
import app.filter2.FilterableComponentHolder
import app.search2.BaseViewModelActivity
import app.search2.EmptyMessageObserver
import app.search2.FilterCountObserver
import app.search2.FinishClickListener
import app.search2.LoadingObserver
import app.search2.OptionsMenuObserver
import app.search2.SearchClickListener
import app.search2.SearchQuerySubmitter
import app.search2.SearchRevealRunnable
import app.search2.SearchStateBinder
import ads.consent.AdBuilder
import ads.consent.ConsentManager
import com.ftinc.kit.widget.EmptyView
import com.google.android.gms.ads.formats.UnifiedNativeAdView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.card.MaterialCardView
import com.fenbevex.app.R
import deck.format.DeckSection as DeckType
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import search.filter.Filterable
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow
import reactivecircus.flowbinding.android.widget.textChanges
import searchresults.SearchResultsAdapter
import app.util.DimensionUtils
import app.extensions.SystemServiceLambda
import javax.inject.Inject
import kotlin.reflect.KClass

class SearchActivity : BaseViewModelActivity<SearchViewModel>(), Filterable {

    companion object {

        /**
         * Undoes the actionFilter branch of onOptionsItemSelected. The layout listener must come
         * off first, because while registered it re-runs the slide-down on every layout pass.
         */
        @JvmStatic fun SearchActivity.hideFilter() {
            logEvent("hide_filter", "search")
            findViewById<MaterialCardView>(R.id.foreground).viewTreeObserver.removeOnGlobalLayoutListener(globalLayoutListener)

            supportActionBar?.setTitle(null)

            findViewById<MaterialToolbar>(R.id.appbar).setNavigationIcon(R.drawable.ic_round_arrow_back_24)
            findViewById<MaterialToolbar>(R.id.appbar).setNavigationOnClickListener(FinishClickListener(this))

            findViewById<LinearLayout>(R.id.inputQueryLayout).visibility = View.VISIBLE

            findViewById<EditText>(R.id.inputQuery).requestFocus()
            // The keyboard attaches to the focused view, so the field has to be focused by the
            // requestFocus call above before it is shown.
            inputMethodManager.showSoftInput(findViewById<EditText>(R.id.inputQuery), 0)

            findViewById<MaterialCardView>(R.id.foreground).post(SearchRevealRunnable(this))

            with(findViewById<AppBarLayout>(R.id.appbarLayout)) {
                // A negative translationZ equal to the elevation cancels the bar's shadow.
                // actionFilter animates it back to 0.
                animate().translationZ(-this.elevation).setDuration(300).setInterpolator(FastOutSlowInInterpolator()).start()
            }
        }

    }

    /**
     * "input_method" is the value of Context.INPUT_METHOD_SERVICE. The lookup is lazy so it runs
     * only once the activity has a context.
     */
    private val inputMethodManager: InputMethodManager by lazy { SystemServiceLambda(this, "input_method")() as InputMethodManager }
    private val toolbarScrollElevation: Float by lazy { DimensionUtils.dimen(this, R.dimen.toolbar_scroll_elevation) }
    private val deckId: String by extra("SearchActivity.DeckId")
    /**
     * Throws if the extra is missing (the !! operator) or if it names no DeckType constant
     * (valueOf).
     */
    private val deckType: DeckType by BundleProperty(BundleSource.ActivityBundleSource(this), { it?.getString("SearchActivity.DeckType")!!.let { DeckType.valueOf(it) } })
    val showOnlyCollection: Boolean by BundleProperty(BundleSource.ActivityBundleSource(this), BooleanFallbackArgument("SearchActivity.CollectionMode", false))

    /**
     * The BUFFERED capacity lets the menu handler offer a reset without a waiting collector.
     * Through receiveAsFlow, each element reaches only one collector.
     */
    private val resetFilterChannel = Channel<Unit>(Channel.BUFFERED)

    override val resetFilterFlow: Flow<Unit>
        get() = resetFilterChannel.receiveAsFlow()

    /**
     * Moves the card down by its height minus 56dp, so only a 56dp strip stays on screen. For
     * example, a 600px card at density 2 gives 600 − 112 = 488px. The end action invalidates the
     * menu so that onPrepareOptionsMenu sees the non-zero translationY.
     */
    private val globalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        findViewById<MaterialCardView>(R.id.foreground).animate()
                .translationY((findViewById<MaterialCardView>(R.id.foreground).height - DimensionUtils.dpToPx(this, 56f)))
                .setDuration(300).setInterpolator(FastOutSlowInInterpolator())
                .withStartAction(NoOpRunnable)
                .withEndAction {
                    invalidateOptionsMenu()
                    findViewById<LinearLayout>(R.id.filterCount).visibility = View.VISIBLE
                    findViewById<RecyclerView>(R.id.searchRecycler).visibility = View.GONE
                }
                .start()
    }

    @Inject lateinit var filterableManager: FilterableComponentHolder
    lateinit var adapter: SearchResultsAdapter
    @Inject lateinit var adManager: ConsentManager
    lateinit var adBuilder: AdBuilder

    private val keyboardHidingScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            // State 1 is RecyclerView.SCROLL_STATE_DRAGGING, so the keyboard closes as soon as the
            // user starts dragging the results.
            if (newState == 1) {
                inputMethodManager.hideSoftInputFromWindow(findViewById<EditText>(R.id.inputQuery).windowToken, 0)
            }
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        }
    }

    override val viewModelClass: KClass<SearchViewModel> = SearchViewModel::class

    /**
     * Elevation ramps in over the first 80px of accumulated scroll and is capped at full. For
     * example, scrolled = 40 gives progress 0.5 and half of toolbarScrollElevation. The running
     * total lives in this listener instance.
     */
    override fun createScrollListener(): RecyclerView.OnScrollListener = object : RecyclerView.OnScrollListener() {

        private var scrolled: Float = 0f

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            scrolled += dy

            val progress = (scrolled / 80f).coerceAtMost(1f)

            findViewById<AppBarLayout>(R.id.appbarLayout).elevation = toolbarScrollElevation * progress
        }
    }

    /**
     * The view model receives its inputs and starts before the layout is inflated. Note that
     * deckId is what goes into queryInput.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        filterableManager.bind(this)

        viewModel.queryInput.trySend(deckId)
        viewModel.filterInput.trySend(deckType)
        viewModel.advancedVisible.trySend(showOnlyCollection)
        viewModel.start()

        setContentView(R.layout.activity_search)

        // Set up the toolbar
        findViewById<MaterialToolbar>(R.id.appbar).let { setSupportActionBar(it) }
        // This is the first of three navigation handlers: hideFilter later installs
        // FinishClickListener, and actionFilter installs SearchClickListener.
        findViewById<MaterialToolbar>(R.id.appbar).setNavigationOnClickListener { finishAfterTransition() }

        // The first lambda forwards the adapter's values to validationChannel. The second opens
        // card detail through SearchStateBinder and returns true.
        adapter = SearchResultsAdapter(this, { viewModel.validationChannel.safeOffer(it) }) { card ->
            showCardDetail(SearchStateBinder(this@SearchActivity, card))
            true
        }

        adapter.setEmptyView(findViewById<EmptyView>(R.id.emptyView))

        findViewById<RecyclerView>(R.id.searchRecycler).let {
            it.adapter = adapter
            it.layoutManager = GridLayoutManager(this, resources.getInteger(R.integer.search_span_count))
            it.addOnScrollListener(keyboardHidingScrollListener)
        }

        findViewById<EditText>(R.id.inputQuery).apply {
            addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(text: Editable?) {}

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // A null sequence counts as length 0, so the clear button shows only while the
                    // field holds text.
                    this@SearchActivity.findViewById<ImageView>(R.id.actionClear).visibility = if ((s?.length ?: 0) > 0) View.VISIBLE else View.GONE
                }
            })
        }

        findViewById<ImageView>(R.id.actionClear).setOnClickListener {
            findViewById<EditText>(R.id.inputQuery).setText("")
        }

        // Starts the label at the zero-count plural, before any results arrive.
        findViewById<TextView>(R.id.labelFilterCount).text = resources.getQuantityString(R.plurals.filter_results, 0, 0)
        findViewById<LinearLayout>(R.id.filterCount).setOnClickListener { hideFilter() }

        findViewById<UnifiedNativeAdView>(R.id.adView).run {
            // adBuilder is kept in a field. Ad load errors are only logged through AdErrorLogger.
            adBuilder = AdBuilder(this@SearchActivity, this)
            adManager.loadNativeAd(this@SearchActivity, adBuilder, AdErrorLogger)
        }

        viewModel.results.observe(this, FilterCountObserver(this))
        viewModel.searching.observe(this, LoadingObserver(this))
        viewModel.queryState.observe(this, EmptyMessageObserver(this))
        viewModel.validationErrors.observe(this, OptionsMenuObserver(this))

        val inputQuery = findViewById<EditText>(R.id.inputQuery)

        // A query is submitted only after 300ms with no further change. Typing "abc" quickly
        // therefore sends one query, not three. Collection stops when lifecycleScope is cancelled.
        inputQuery.textChanges()
                .debounce(300)
                .onEach(SearchQuerySubmitter(this))
                .launchIn(lifecycleScope) // Run this across the activity's life
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.activity_search, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem) = when (item.itemId) {
        R.id.actionFilter -> {
            logEvent("show_filter", "search")
            // Registering the listener makes the next layout pass run the slide-down animation in
            // globalLayoutListener.
            findViewById<MaterialCardView>(R.id.foreground).viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)

            with(findViewById<EditText>(R.id.inputQuery)) {
                val imm: InputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(this.windowToken, 0)
            }

            findViewById<LinearLayout>(R.id.inputQueryLayout).visibility = View.GONE
            supportActionBar?.setTitle(R.string.search_filter_title)

            findViewById<MaterialToolbar>(R.id.appbar).setNavigationIcon(R.drawable.ic_round_close_24)
            findViewById<MaterialToolbar>(R.id.appbar).setNavigationOnClickListener(SearchClickListener(this))

            with(findViewById<AppBarLayout>(R.id.appbarLayout)) {
                // Brings the bar back from the negative translationZ that hideFilter sets.
                animate().translationZ(0f).setDuration(300).setInterpolator(FastOutSlowInInterpolator()).start()
            }

            true
        }

        R.id.actionResetFilter -> {
            // A collector of resetFilterFlow receives this Unit.
            resetFilterChannel.safeOffer(Unit)
            true
        }

        else -> super.onOptionsItemSelected(item)
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {

        // A non-zero translationY means the filter panel is showing.
        val hiding = findViewById<MaterialCardView>(R.id.foreground).translationY != 0.0f

        menu.findItem(R.id.actionFilter)?.isVisible = !hiding
        // The reset item shows only while the panel is showing and the current filter is
        // non-empty. A null state or null filter counts as empty, which hides the item.
        menu.findItem(R.id.actionResetFilter)?.isVisible = hiding && !(viewModel.state.value?.filter?.isEmpty() ?: true)

        return true
    }

    override fun onFilterChanged(filter: Filter) {
        // Called by the filter UI bound via filterableManager. It hands each new filter to the
        // view model's filterChannel.
        viewModel.filterChannel.trySend(filter)
    }
}

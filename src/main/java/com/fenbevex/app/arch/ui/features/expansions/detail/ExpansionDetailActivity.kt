/*
 * Shows the cards of one expansion taken from the launching bundle and lets the user change how
 * many of each card they own. onCreate reads the expansion, sets up the toolbar, the card list and
 * the contextual edit list, then observes the view model's LiveData. It puts the expansion into
 * the view model state before calling start(). Taps and long presses go to the view model through
 * send or open card detail. Count changes, per card or for the whole expansion via the menu,
 * launch coroutines in viewModelScope between StrictModeGuard.enter and exit.
 */
package com.fenbevex.app.arch.ui.features.expansions.detail

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import app.args.BundleProperty
import app.args.BundleSource
import app.expansion.detail.ExpansionArgument as NonNullParcelableArgumentAlt
import app.carddetail.showCardDetail
import app.events.Analytics
import app.events.ViewEvent
import app.expansion.cardlist.ContextualEditAdapter
import app.expansion.cardlist.ExpansionCardAdapter
import app.expansion.detail.BaseActivity
import app.expansion.detail.CardListObserver
import app.expansion.detail.ExpansionDetailEvent
import app.expansion.detail.ExpansionDetailState
import app.expansion.detail.ExpansionLoadCoroutine
import app.expansion.detail.ExpansionStateObserver
import app.expansion.detail.LoadExpansionCardsLambda
import app.expansion.detail.LoadingObserver
import app.expansion.detail.ProgressObserver
import app.expansion.detail.RemoveExpansionCardLambda
import app.expansion.detail.SaveExpansionCardLambda
import app.ui.StrictModeGuard
import ads.consent.AdBuilder
import app.deckbuilder.ui.AdLoadErrorLogger
import ads.consent.ConsentManager
import com.ftinc.kit.widget.EmptyView
import com.google.android.material.appbar.MaterialToolbar
import com.fenbevex.app.R
import model.Expansion
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlin.reflect.KClass
import kotlinx.coroutines.launch

/**
 * The type argument and viewModelClass both name ExpansionDetailViewModel for BaseActivity.
 */
class ExpansionDetailActivity : BaseActivity<ExpansionDetailViewModel>() {

    /**
     * Must be injected before onCreate reaches loadNativeAd at its end, or the lateinit read
     * throws.
     */
    @Inject lateinit var adManager: ConsentManager
    /**
     * Both adapters are assigned in onCreate; reading either earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var adapter: ExpansionCardAdapter
    lateinit var contextualEditAdapter: ContextualEditAdapter
    private lateinit var adBuilder: AdBuilder

    /**
     * Read from the activity's bundle under this key; the first read happens in onCreate for the
     * toolbar title.
     */
    val expansion: Expansion by BundleProperty(
        BundleSource.ActivityBundleSource(this),
        NonNullParcelableArgumentAlt("ExpansionDetailActivity.Expansion")
    )

    override val viewModelClass: KClass<ExpansionDetailViewModel>
        get() = ExpansionDetailViewModel::class

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before any findViewById below, or the lookups find nothing.
        setContentView(R.layout.activity_expansion_detail)

        setSupportActionBar(findViewById<MaterialToolbar>(R.id.appbar))
        supportActionBar?.title = expansion.name
        findViewById<MaterialToolbar>(R.id.appbar).setNavigationOnClickListener(
            navigationClickListener
        )

        adapter = ExpansionCardAdapter(
            this,
            { item ->
                val card = item.card
                viewModel.run {
                    val current = currentState?.contextSelection
                    // Tapping the card that is already selected clears the selection: with
                    // selection id 5, tapping card 5 sends Dismiss, while tapping card 6 sends
                    // CardSelected. With no state, current is null and the tap selects.
                    if (current != null && current.id == card.id)
                        send(ExpansionDetailEvent.Dismiss)
                    else
                        send(ExpansionDetailEvent.CardSelected(card))
                }
            },
            {
                // Long press opens card detail; returning true marks the long click as handled.
                showCardDetail(CollectionUpdateLambda(this, it))
                true
            }
        )

        adapter.setEmptyView(findViewById<EmptyView>(R.id.emptyView))

        findViewById<RecyclerView>(R.id.recycler).adapter = adapter
        // Turning off change animations stops rows from cross-fading when a count updates in
        // place; the safe cast skips this when the animator is missing or of another type.
        findViewById<RecyclerView>(R.id.recycler).itemAnimator.let { it as? SimpleItemAnimator }
            ?.supportsChangeAnimations = false

        contextualEditAdapter = ContextualEditAdapter(
            this,
            { countedVariation, c ->
                viewModel.run {
                    Analytics.track(ViewEvent.CardEvents.CollectionEvent.Increment(countedVariation.variation.code))
                    // The tracking call above runs even when there is no state yet, in which case
                    // nothing is launched.
                    val model: ExpansionDetailState? = currentState
                    if (model != null) {
                        // The finally block makes exit run even if launch throws, so enter and
                        // exit stay paired.
                        StrictModeGuard.enter()
                        try {
                            // this@run is the view model, handed to the lambda together with the
                            // state snapshot and the tapped variation.
                            viewModelScope.launch { RemoveExpansionCardLambda(model, this@run, countedVariation, c).invoke() }
                        } finally {
                            StrictModeGuard.exit()
                        }
                    }
                }
            },
            { countedVariation, d ->
                viewModel.run {
                    Analytics.track(ViewEvent.CardEvents.CollectionEvent.Decrement(countedVariation.variation.code))
                    val model: ExpansionDetailState? = currentState
                    if (model != null) {
                        StrictModeGuard.enter()
                        try {
                            viewModelScope.launch { SaveExpansionCardLambda(model, this@run, countedVariation, d).invoke() }
                        } finally {
                            StrictModeGuard.exit()
                        }
                    }
                }
            }
        )

        findViewById<RecyclerView>(R.id.contextualEditControls).adapter =
            contextualEditAdapter
        findViewById<RecyclerView>(R.id.contextualEditControls)
            .itemAnimator.let { it as? SimpleItemAnimator }?.supportsChangeAnimations =
            false

        viewModel.run {
            // Each observer is tied to this activity's lifecycle, so LiveData stops delivering
            // updates once the activity is destroyed.
            isLoading.observe(this@ExpansionDetailActivity, LoadingObserver(this@ExpansionDetailActivity))
            progress.observe(this@ExpansionDetailActivity, ProgressObserver(this@ExpansionDetailActivity))
            items.observe(this@ExpansionDetailActivity, CardListObserver(this@ExpansionDetailActivity))
            cardsState.observe(this@ExpansionDetailActivity, ExpansionStateObserver<Any>(this@ExpansionDetailActivity))
            // Put the opened expansion into the current state, then load its cards
            state.value = currentState?.copy(expansion = this@ExpansionDetailActivity.expansion)
            // Called after the state holds the expansion, so loading starts from the opened
            // expansion.
            start()
        }

        // The ad view is looked up after setContentView.
        adBuilder = AdBuilder(this, findViewById(R.id.adView))

        adManager.loadNativeAd(this, adBuilder, AdLoadErrorLogger)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.activity_expansion_detail, menu)
        // Returning true makes the inflated menu visible.
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.actionIncrementExpansion -> {
                viewModel.run {
                    // The "all" code marks an action on the whole expansion instead of a single
                    // variation.
                    Analytics.track(ViewEvent.CardEvents.CollectionEvent.Increment("all"))
                    currentState?.let { state ->
                        StrictModeGuard.enter()
                        try {
                            viewModelScope.launch { LoadExpansionCardsLambda(state, this@run).invoke() }
                        } finally {
                            StrictModeGuard.exit()
                        }
                    }
                }
            }
            R.id.actionDecrementExpansion -> {
                viewModel.run {
                    Analytics.track(ViewEvent.CardEvents.CollectionEvent.Decrement("all"))
                    currentState?.let { state ->
                        StrictModeGuard.enter()
                        try {
                            // Here the coroutine object is passed directly as the launch block
                            // instead of wrapping an invoke call in a lambda.
                            viewModelScope.launch(block = ExpansionLoadCoroutine(state, this))
                        } finally {
                            StrictModeGuard.exit()
                        }
                    }
                }
            }
            else -> return false
        }

        return true
    }

    //region Event Handling
    val navigationClickListener = View.OnClickListener {
        // Plays any return transition before closing instead of finishing at once.
        finishAfterTransition()
    }
    //endregion

    companion object
}

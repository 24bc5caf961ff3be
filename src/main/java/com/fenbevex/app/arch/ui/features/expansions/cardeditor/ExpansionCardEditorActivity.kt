/*
 * Shows an editor screen for one card's variations. It takes the card name from the launching
 * intent extra and hands it to the view model before starting it. Increment and decrement taps on
 * single variations come from the adapter, and the toolbar menu offers expansion-wide actions.
 * Each of these records an analytics event and launches a save coroutine on the view model's
 * scope. The view model's loading and variations LiveData drive the list through two observers,
 * and a native ad is requested for this placement once the views exist.
 */
package com.fenbevex.app.arch.ui.features.expansions.cardeditor

import ads.consent.AdBuilder
import ads.AdPlacement
import ads.consent.ConsentManager
import app.events.Analytics
import app.events.ViewEvent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.core.app.ActivityCompat
import com.fenbevex.app.R
import app.editor.EditorAdapter
import editorui.BaseActivity
import expansions.cardeditor.CardListObserver
import expansions.cardeditor.LoadingObserver
import expansions.cardeditor.saveAllCards
import expansions.cardeditor.saveAllCardsRetry
import expansions.cardeditor.saveCard
import expansions.cardeditor.saveCardRetry
import app.args.extra
import app.util.BusyCounter as IdlingCounter
import kotlinx.android.synthetic.main.activity_expansion_card_editor.*
import kotlinx.coroutines.launch
import javax.inject.Inject
import kotlin.reflect.KClass

class ExpansionCardEditorActivity : BaseActivity<ExpansionCardEditorViewModel>() {

    /**
     * Serves both as the toolbar title and, through the state copy in onCreate, as the name the
     * view model loads the card by.
     */
    private val cardName: String by extra("ExpansionCardEditorActivity.CardName")

    lateinit var adapter: EditorAdapter

    private val model: ExpansionCardEditorViewModel get() = viewModel

    override val viewModelClass: KClass<ExpansionCardEditorViewModel>
            = ExpansionCardEditorViewModel::class

    @Inject lateinit var adManager: ConsentManager
    private lateinit var adBuilder: AdBuilder

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_expansion_card_editor)
        setSupportActionBar(appbar)
        supportActionBar?.title = cardName
        appbar.setNavigationOnClickListener {
            ActivityCompat.finishAfterTransition(this)
        }

        // Increment taps save through saveCardRetry and decrement taps use saveCard; both pass on
        // the tapped variation and its state.
        adapter = EditorAdapter(this,
            onIncrementClicked = { variation, state ->
                Analytics.track(ViewEvent.CardEvents.CollectionEvent.Increment(variation.key))
                // keeps the idling counter raised while the job is being launched
                IdlingCounter.increment()
                try {
                    model.scope.launch {
                        saveCardRetry(model, variation, state)
                    }
                } finally {
                    IdlingCounter.decrement()
                }
            },
            onDecrementClicked = { variation, state ->
                Analytics.track(ViewEvent.CardEvents.CollectionEvent.Decrement(variation.key))
                IdlingCounter.increment()
                try {
                    model.scope.launch {
                        saveCard(model, variation, state)
                    }
                } finally {
                    IdlingCounter.decrement()
                }
            })
        adapter.setEmptyView(emptyView)
        recycler.adapter = adapter
        model.loading.observe(this, LoadingObserver(this))
        model.variations.observe(this, CardListObserver(this))

        // This must run before start(), because the card-loading flow reads cardName from the
        // current state when it begins.
        model.state.value = model.currentState?.copy(cardName = cardName)
        model.start()

        adBuilder = AdBuilder(this, adView)
        adManager.loadNativeAd(this, adBuilder, AdPlacement.EXPANSION_CARD_EDITOR)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.activity_expansion_card_editor, menu)
        return true
    }

    /**
     * Both actions apply to all cards with an amount of 1 and are tracked under the key "all";
     * increment goes through saveAllCardsRetry and decrement through saveAllCards.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.actionIncrementExpansion -> {
                Analytics.track(ViewEvent.CardEvents.CollectionEvent.Increment("all"))
                // The counter is raised only while launch runs, because launch returns without
                // waiting for the save to finish.
                IdlingCounter.increment()
                try {
                    model.scope.launch {
                        saveAllCardsRetry(model, 1)
                    }
                } finally {
                    IdlingCounter.decrement()
                }
                return true
            }
            R.id.actionDecrementExpansion -> {
                Analytics.track(ViewEvent.CardEvents.CollectionEvent.Decrement("all"))
                IdlingCounter.increment()
                try {
                    model.scope.launch {
                        saveAllCards(model, 1)
                    }
                } finally {
                    IdlingCounter.decrement()
                }
                return true
            }
        }
        // Returning false lets any other menu item fall through to normal handling.
        return false
    }

    companion object
}

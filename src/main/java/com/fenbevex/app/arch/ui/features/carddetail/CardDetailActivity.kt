/*
 * Shows a swipeable pager of card details, with a per-card count in the toolbar subtitle and a
 * native ad below. Its inputs come from bundle-backed delegated properties: a list of cards or an
 * array of card ids, a section type, an optional deck and a start page. Each page registers a
 * Refreshable for its card id through setPage, and the options menu forwards its actions to the
 * one registered for the current page. Which menu items show depends on whether a deck was passed,
 * and the subtitle and the decrement item's enabled state both read cardCounts for the current
 * card.
 */
package com.fenbevex.app.arch.ui.features.carddetail

import ads.consent.AdBuilder
import ads.consent.ConsentManager
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.viewpager2.widget.ViewPager2
import app.args.BundleProperty
import app.args.BundleSource
import app.args.IntArgument
import app.args.LongArrayArgument
import app.carddetail.DeckArgument as ParcelableArgumentAlt
import app.carddetail.CardListArgument as ParcelableListArgument
import app.carddetail2.Refreshable
import app.cards.Card
import carddetail.BaseActivity
import app.carddetail.CardPagerAdapter
import com.fenbevex.app.R
import deck.Deck
import deck.format.DeckSection
import kotlinx.android.synthetic.main.activity_card_detail.*
import logging.Logger2
import javax.inject.Inject

class CardDetailActivity: BaseActivity() {
    private val deckProperty = BundleProperty(
        BundleSource.ActivityBundleSource(this),
        ParcelableArgumentAlt("CardDetailActivity.Deck")
    )
    private val cardsProperty = BundleProperty(
        BundleSource.ActivityBundleSource(this),
        ParcelableListArgument("CardDetailActivity.Cards")
    )
    private val cardIdsProperty = BundleProperty(
        BundleSource.ActivityBundleSource(this),
        LongArrayArgument("CardDetailActivity.CardIds")
    )
    private val deckTypeProperty = BundleProperty(
        BundleSource.ActivityBundleSource(this),
        { bundle: Bundle? ->
            // Enum.valueOf throws when the key is missing
            java.lang.Enum.valueOf(DeckSection::class.java, bundle?.getString("CardDetailActivity.Deck.Type"))
        }
    )
    private val initialIndexProperty = BundleProperty(
        BundleSource.ActivityBundleSource(this),
        IntArgument("CardDetailActivity.InitialIndex", 0)
    )
    private val deck: Deck? by deckProperty
    private val cards: List<Card>? by cardsProperty
    private val cardIds: LongArray? by cardIdsProperty

    private val deckType: DeckSection by deckTypeProperty
    private val initialIndex: Int by initialIndexProperty
    private lateinit var pagerAdapter: CardPagerAdapter

    /**
     * Copy counts by card id, read by updateCounts and onPrepareOptionsMenu; a missing entry
     * counts as 0.
     */
    val cardCounts = HashMap<Long, Int>()
    /**
     * Refreshable for each card id whose page is currently registered through setPage.
     */
    private val cardViews = HashMap<Long, Refreshable>()
    lateinit var adBuilder: AdBuilder
    @Inject lateinit var adManager: ConsentManager
    /**
     * Does nothing without a deck. The current id comes from cards, then cardIds, then 0L, the
     * same lookup that onOptionsItemSelected and onPrepareOptionsMenu use.
     */
    fun updateCounts() {
        deck?.let {
            val cardId = cards?.get(pager.currentItem)?.cardId
                ?: cardIds?.get(pager.currentItem)
                ?: 0L
            val count = cardCounts[cardId] ?: 0
            // The count selects the plural form and also fills its placeholder.
            supportActionBar?.subtitle = resources.getQuantityString(
                R.plurals.contextual_counts,
                count,
                count
            )
            // Makes the system call onPrepareOptionsMenu again, so the decrement item's enabled
            // state follows the new count.
            invalidateOptionsMenu()
        }
    }
    internal fun setPage(id: Long, refreshable: Refreshable?) {
        // Passing null unregisters the id, so menu actions for that card do nothing until a page
        // registers again.
        if (refreshable != null) {
            cardViews[id] = refreshable
        }
        else {
            cardViews.remove(id)
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Applies the same fade as the toolbar close button.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_card_detail)
        setSupportActionBar(appbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.subtitle = null
        appbar.setNavigationIcon(R.drawable.ic_round_close_24)
        appbar.setNavigationOnClickListener {
            supportFinishAfterTransition()
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        }
        pagerAdapter = CardPagerAdapter(this, cards, cardIds, deckType, deck)
        pager.adapter = pagerAdapter
        // false jumps straight to initialIndex (default 0) without a scroll animation.
        pager.setCurrentItem(initialIndex, false)
        pager.registerOnPageChangeCallback(object: ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Refreshes the subtitle and menu for each newly selected card.
                updateCounts()
            }
        })

        adBuilder = AdBuilder(this, adView)
        // Load failures are only logged.
        adManager.loadNativeAd(this, adBuilder) {
            Logger2.log("Error loading ad: $it")
        }
    }

    override fun onCreateOptionsMenu(menu: android.view.Menu): Boolean {
        menuInflater.inflate(R.menu.activity_card_detail, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val itemId = cards?.get(pager.currentItem)?.cardId
            ?: cardIds?.get(pager.currentItem)
            ?: 0L
        // Unmatched items return false so that other handlers still get them.
        return when (item.itemId) {
            R.id.actionIncrement -> {
                // The result is always true, so the item counts as handled even when no view is
                // registered for the id. reset() adds a copy, refresh() removes one.
                cardViews[itemId]?.reset().run {
                    true
                }
            }
            R.id.actionDecrement -> {
                cardViews[itemId]?.refresh().run {
                    true
                }
            }
            R.id.actionJallaBex -> {
                // Forwards to release() on the current page's Refreshable; this item is shown only
                // when no deck was passed.
                cardViews[itemId]?.release().run {
                    true
                }
            }
            else -> {
                false
            }
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        // Increment and decrement need a deck; actionJallaBex is offered only without one.
        menu.findItem(R.id.actionIncrement).isVisible = deck != null
        menu.findItem(R.id.actionDecrement).isVisible = deck != null
        menu.findItem(R.id.actionJallaBex).isVisible = deck == null

        val cardId = cards?.get(pager.currentItem)?.cardId
            ?: cardIds?.get(pager.currentItem)
            ?: 0L
        val count = cardCounts[cardId] ?: 0
        // Decrement is disabled at count 0, for example for a card with no entry in cardCounts.
        menu.findItem(R.id.actionDecrement).isEnabled = count > 0
        return true
    }

}

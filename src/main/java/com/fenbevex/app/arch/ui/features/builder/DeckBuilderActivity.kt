/*
 * Edits one deck, whose id comes from an intent extra. onCreate passes the id to the view model
 * and starts it, inflates the layout and wires the static views in staticRendererSetup. It then
 * subscribes observer objects to the view model's LiveData states, and sends title, description
 * and switch edits back through flows. A three-page pager shows the main, extra and side sections,
 * and the floating add button follows the current page. The options menu reads the view model's
 * current state to show and enable the publish, export and share actions, and exports run through
 * the injected exporter before a share intent opens. One BackdropFader is shared by the text
 * fields' focus listeners and the toolbar's navigation button.
 */
package com.fenbevex.app.arch.ui.features.builder

import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.args.extra
import app.backdrop.BackdropFader
import builder.BuilderItem
import app.builder.pages.BuilderPagesAdapter
import app.cards.StackedCard
import app.carddetail.showCardDetail
import app.deckbuilder.ui.AdLoadErrorLogger
import app.deckbuilder.ui.AddCardClickListener
import app.deckbuilder.ui.BuilderEvent
import app.deckbuilder.ui.CollapseStateListener
import app.deckbuilder.ui.CommentCountObserver
import app.deckbuilder.ui.ContextualEditObserver
import app.deckbuilder.ui.DeckBuilderBaseActivity
import app.deckbuilder.ui.DeckRefreshLambda
import app.deckbuilder.ui.DeckStateRenderer
import app.deckbuilder.ui.DescriptionObserver
import app.deckbuilder.ui.ExportDeckClickListener
import app.deckbuilder.ui.ExtraDeckObserver
import app.deckbuilder.ui.FocusForegroundClick
import app.deckbuilder.ui.FormatMenuClickListener
import app.deckbuilder.ui.MainDeckObserver
import app.deckbuilder.ui.MasterCardImageObserver
import app.deckbuilder.ui.OpenCardPickerClickListener
import app.deckbuilder.ui.OpenCallaTraClick
import app.deckbuilder.ui.OpenExpansionEditorClickListener
import app.deckbuilder.ui.OpenPreviewClick
import app.deckbuilder.ui.PricingObserver
import app.deckbuilder.ui.PricingVendorMenuClickListener
import app.deckbuilder.ui.PricingVendorObserver
import app.deckbuilder.ui.PublishStateObserver
import app.deckbuilder.ui.SelectionClick
import app.deckbuilder.ui.SetDescriptionCoroutine
import app.deckbuilder.ui.SetFlagCoroutine
import app.deckbuilder.ui.SetTitleCoroutine
import app.deckbuilder.ui.ShareDeckClick
import app.deckbuilder.ui.ShareDeckLinkLambda
import app.deckbuilder.ui.SideDeckObserver
import app.deckbuilder.ui.StartJobClick
import app.deckbuilder.ui.TabTitleConfigurator
import app.deckbuilder.ui.TagInputController
import app.deckbuilder.ui.TagsObserver
import app.deckbuilder.ui.TitleInputObserver
import app.deckbuilder.ui.ToggleDeckListener
import app.deckbuilder.ui.ValidationErrorsObserver
import app.di.UserPreferences
import norsaren.DeckExporter
import model2.NavTarget
import app.extensions.SystemServiceLambda
import logging.Logger2 as Logger
import app.share.getOrThrow
import app.ui.FocusChangeListenerGroup
import app.ui.StrictModeGuard
import app.ui.createShareIntent
import app.util.DimensionUtils.dimen
import app.toast.showToast as toast
import ads.consent.AdBuilder
import ads.consent.ConsentManager
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.google.android.material.switchmaterial.SwitchMaterial
import com.google.android.material.tabs.TabLayoutMediator
import com.google.android.material.textfield.TextInputEditText
import com.fenbevex.app.R
import deck.Deck
import deck.format.DeckSection
import javax.inject.Inject
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import reactivecircus.flowbinding.android.widget.checkedChanges
import reactivecircus.flowbinding.android.widget.textChanges
import kotlin.reflect.KClass

/**
 * The view model type goes to DeckBuilderBaseActivity through viewModelClass, and every
 * `viewModel` access below reads from that base class.
 */
class DeckBuilderActivity : DeckBuilderBaseActivity<DeckBuilderViewModel>() {

    override val viewModelClass: KClass<DeckBuilderViewModel> = DeckBuilderViewModel::class

    /**
     * Read from the launching intent under the same key that createIntent writes, so the two
     * strings must stay identical.
     */
    val deckId: String by extra("DeckBuilderActivity.DeckId")

    /**
     * Injected fields are lateinit; preferences is read in onPrepareOptionsMenu to hide publishing
     * for offline accounts.
     */
    @Inject lateinit var preferences: UserPreferences
    /**
     * Used only by exportDeck to turn a Deck into shareable content.
     */
    @Inject lateinit var deckExporter: DeckExporter
    /**
     * Loads a native ad into adBuilder during staticRendererSetup, with AdLoadErrorLogger
     * receiving load failures.
     */
    @Inject lateinit var adManager: ConsentManager

    var animator: ObjectAnimator? = null
    /**
     * Holds the last elevation the scroll listener applied to the app bar layout.
     */
    var toolbarElevation = 0f
    /**
     * These lateinit fields are assigned in staticRendererSetup, so the menu handlers, navigation
     * listener and pager must not use them before onCreate has run it.
     */
    lateinit var adapter: BuilderPagesAdapter
    lateinit var tagsController: TagInputController
    lateinit var multiFocusBackdropListener: BackdropFader
    private lateinit var adBuilder: AdBuilder

    /**
     * The order matters: the deck id is set before start(), the layout is inflated before any
     * findViewById, and the views are wired before the observers, which can fire as soon as they
     * are attached.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // deckName gets the id before start() so the view model starts on the requested deck, and
        // the refresh lambda runs in lifecycleScope, which is cancelled when the activity is
        // destroyed.
        viewModel.apply {
            deckName = deckId
            lifecycleScope.launch(block = DeckRefreshLambda(this@DeckBuilderActivity))
            start()
        }

        // Must precede staticRendererSetup and the flow bindings, since findViewById finds nothing
        // before the layout is set.
        setContentView(R.layout.activity_deck_builder)

        staticRendererSetup()

        // Each observer is registered with this activity as lifecycle owner, so LiveData delivers
        // values only while the activity is started and drops the observer when it is destroyed.
        viewModel.apply {
            deckNameState.observe(this@DeckBuilderActivity, TitleInputObserver(this@DeckBuilderActivity))
            deckCodeState.observe(this@DeckBuilderActivity, DescriptionObserver(this@DeckBuilderActivity))
            deckTagsState.observe(this@DeckBuilderActivity, TagsObserver(this@DeckBuilderActivity))
            mainDeckState.observe(this@DeckBuilderActivity, MainDeckObserver(this@DeckBuilderActivity))
            extraDeckState.observe(this@DeckBuilderActivity, ExtraDeckObserver(this@DeckBuilderActivity))
            sideDeckState.observe(this@DeckBuilderActivity, SideDeckObserver(this@DeckBuilderActivity))
            deckStateLive.observe(this@DeckBuilderActivity, DeckStateRenderer(this@DeckBuilderActivity))
            selectedCardState.observe(this@DeckBuilderActivity, MasterCardImageObserver(this@DeckBuilderActivity))
            vendorState.observe(this@DeckBuilderActivity, PricingVendorObserver(this@DeckBuilderActivity))
            formatState.observe(this@DeckBuilderActivity, PricingObserver(this@DeckBuilderActivity))
            validationErrorsState.observe(this@DeckBuilderActivity, ValidationErrorsObserver(this@DeckBuilderActivity))
            filterState.observe(this@DeckBuilderActivity, ContextualEditObserver(this@DeckBuilderActivity))
            deckDetailsState.observe(this@DeckBuilderActivity, CommentCountObserver(this@DeckBuilderActivity))
            viewState.observe(this@DeckBuilderActivity, PublishStateObserver(this@DeckBuilderActivity))
            // The debounce passes on only the text present after 500 ms without typing, so the
            // title is not saved on every keystroke. The description is debounced the same way,
            // and the switch below is not debounced. The switch's unchecked state before the deck
            // loads is no choice of the user's, so it is not stored.
            findViewById<EditText>(R.id.inputTitle).textChanges()
                .debounce(500)
                .onEach(SetTitleCoroutine(this@DeckBuilderActivity)::run)
                .launchIn(lifecycleScope)
            findViewById<TextInputEditText>(R.id.inputDescription).textChanges()
                .debounce(500)
                .onEach(SetDescriptionCoroutine(this@DeckBuilderActivity)::run)
                .launchIn(lifecycleScope)
            findViewById<SwitchMaterial>(R.id.switchCollectionMode).checkedChanges().skipInitialValue()
                .onEach(SetFlagCoroutine(this@DeckBuilderActivity)::run)
                .launchIn(lifecycleScope)
        }
    }

    /**
     * Wires views that do not depend on the deck state: the toolbar, tags controller, ad, card
     * pager and tabs, backdrop focus handling and every click listener.
     */
    private fun staticRendererSetup() {
        val toolbar = findViewById<MaterialToolbar>(R.id.appbar)
        setSupportActionBar(toolbar)
        // Clears the action bar title so the toolbar shows no title text.
        supportActionBar?.title = null
        toolbar.setNavigationOnClickListener(navigationClickListener)

        // addTag and removeTag are passed as method references, so the controller changes tags
        // only through the view model, and it also serves as a focus listener for the tags field.
        tagsController = TagInputController(
            this,
            viewModel::addTag,
            viewModel::removeTag
        )

        adBuilder = AdBuilder(this, findViewById(R.id.adView))
        adManager.loadNativeAd(this, adBuilder, AdLoadErrorLogger)

        // The adapter receives the card click, long-click and scroll handlers defined below, plus
        // the grid span count from resources.
        adapter = BuilderPagesAdapter(
            this,
            cardClickHandler,
            cardLongClickHandler,
            scrollFabHandler,
            resources.getInteger(R.integer.search_span_count)
        )
        findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.cardsPager).apply {
            adapter = this@DeckBuilderActivity.adapter
            // With three pages, a limit of 2 keeps both other pages attached from any position, so
            // all three section lists stay built while swiping.
            offscreenPageLimit = 2
        }
        // TabLayoutMediator.attach needs the pager's adapter to be set already, which is why the
        // adapter is assigned first; TabTitleConfigurator supplies each tab's title.
        TabLayoutMediator(
            findViewById(R.id.cardTabs),
            findViewById(R.id.cardsPager),
            TabTitleConfigurator
        ).attach()
        findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.cardsPager)
            .registerOnPageChangeCallback(pageChangeCallback)

        // One fader instance is shared by the three text fields and by navigationClickListener, so
        // focus in any field and the navigation button act on the same backdrop.
        multiFocusBackdropListener = BackdropFader(
            findViewById(R.id.foreground),
            onShowListener = CollapseStateListener(this)
        )
        findViewById<EditText>(R.id.inputTitle).onFocusChangeListener =
            multiFocusBackdropListener
        findViewById<TextInputEditText>(R.id.inputDescription).onFocusChangeListener =
            multiFocusBackdropListener
        // The tags field gets both the backdrop fader and the tags controller as focus listeners
        // through one FocusChangeListenerGroup.
        findViewById<TextInputEditText>(R.id.inputTags).onFocusChangeListener =
            FocusChangeListenerGroup(multiFocusBackdropListener, tagsController)
        findViewById<ScrollView>(R.id.detailScrollView).setOnScrollChangeListener(scrollChangeListener)

        // Each click listener below is built with this activity and does its work through it.
        findViewById<TextView>(R.id.pricingVendor).setOnClickListener(PricingVendorMenuClickListener(this))
        findViewById<MaterialButton>(R.id.actionPurchase).setOnClickListener(ExportDeckClickListener(this))
        findViewById<TextView>(R.id.actionPublishing).setOnClickListener(ToggleDeckListener(this))
        findViewById<com.google.android.material.button.MaterialButton>(R.id.actionView).setOnClickListener(OpenPreviewClick(this))
        findViewById<com.google.android.material.button.MaterialButton>(R.id.actionShareLink).setOnClickListener(StartJobClick(this))
        findViewById<com.google.android.material.button.MaterialButton>(R.id.actionViewComments).setOnClickListener(OpenCallaTraClick(this))
        findViewById<FrameLayout>(R.id.masterCardLayout).setOnClickListener(OpenCardPickerClickListener(this))
        findViewById<ConstraintLayout>(R.id.collapsedInfoBar).setOnClickListener(FocusForegroundClick(this))
        findViewById<TextView>(R.id.deckFormat).setOnClickListener(FormatMenuClickListener(this))
        findViewById<ExtendedFloatingActionButton>(R.id.actionAddCards).setOnClickListener(AddCardClickListener(this))
        findViewById<ImageView>(R.id.actionAddCard).setOnClickListener(ShareDeckClick(this))
        findViewById<ImageView>(R.id.actionRemoveCard).setOnClickListener(SelectionClick(this))
        findViewById<com.google.android.material.button.MaterialButton>(R.id.actionEditCollectionCount)
            .setOnClickListener(OpenExpansionEditorClickListener(this))
    }

    /**
     * Returning true shows the inflated menu; item visibility and enablement are set in
     * onPrepareOptionsMenu.
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.activity_deck_builder, menu)
        return true
    }

    /**
     * Returns true for every item handled here and false otherwise, so other handlers still get
     * unknown items. The export items rely on the current state holding a loaded deck.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.actionExportYDK -> {
                exportDeck(viewModel.requireState().deck!!, NavTarget.Empty)
            }
            R.id.actionShareLink -> {
                lifecycleScope.launch(block = ShareDeckLinkLambda(this))
            }
            R.id.actionDetails -> {
                // Hands a pending request to the backdrop fader instead of changing views
                // directly.
                multiFocusBackdropListener.setPending(true)
            }
            R.id.actionPublish -> {
                // hasPublicId decides the direction: true unpublishes and false publishes. When
                // there is no state or no deck, the comparison is null, nothing is sent, and the
                // item still counts as handled.
                if (viewModel.currentState()?.deck?.hasPublicId() == true) {
                    viewModel.unpublishDeck()
                } else if (viewModel.currentState()?.deck?.hasPublicId() == false) {
                    viewModel.publishDeck()
                }
            }
            R.id.actionExportTournament -> {
                exportDeck(viewModel.requireState().deck!!, NavTarget.PlayerEvent())
            }
            R.id.actionExportTextPlain -> {
                exportDeck(viewModel.requireState().deck!!, NavTarget.Result2.Failure)
            }
            R.id.actionExportTextMarkdown -> {
                exportDeck(viewModel.requireState().deck!!, NavTarget.Result2.Success)
            }
            else -> return false
        }
        return true
    }

    /**
     * isDetails is true when no card is context-selected. Export and publish are enabled only when
     * the deck's errors list exists and is empty, so a null state or deck disables them. Publish
     * is titled unpublish only when hasPublicId is true, and is hidden for offline accounts. Share
     * link shows only when viewState exists, the deck is public, publishing is IDLE and isDetails
     * holds.
     */
    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        val isDetails = viewModel.currentState()?.contextSelection == null
        menu.findItem(R.id.actionDetails)?.isVisible = isDetails
        menu.findItem(R.id.actionExport)?.apply {
            isVisible = isDetails
            isEnabled = viewModel.currentState()?.deck?.errors?.isEmpty() == true
        }
        menu.findItem(R.id.actionPublish)?.apply {
            setTitle(
                when (viewModel.currentState()?.deck?.hasPublicId()) {
                    true -> R.string.action_unpublish
                    else -> R.string.action_publish
                }
            )
            isEnabled = viewModel.currentState()?.deck?.errors?.isEmpty() == true
            isVisible = !UserPreferences.isOfflineAccount(preferences) && isDetails
        }
        menu.findItem(R.id.actionShareLink)?.apply {
            val publicState = viewModel.viewState.value
            isVisible = publicState != null &&
                    (publicState.isPublic &&
                            publicState.publishingState == PublishStatus.IDLE &&
                            isDetails)
        }
        return true
    }

    /**
     * Kept as a Lazy, so the input method service is fetched on first use, and the value is cast
     * to InputMethodManager where it is used.
     */
    val inputMethodManager = lazy(
        SystemServiceLambda(this, INPUT_METHOD_SERVICE)
    )
    /**
     * Lazy because resources are read on the first scroll, after the activity has a context.
     */
    private val toolbarScrollElevation: Float by lazy {
        dimen(this, R.dimen.toolbar_scroll_elevation)
    }
    /**
     * When the backdrop is not at rest, the first press hides it and moves focus to the foreground
     * card. Only when it is already at rest does the press finish the activity with its exit
     * transition.
     */
    val navigationClickListener = View.OnClickListener {
        if (!multiFocusBackdropListener.isAtRest()) {
            multiFocusBackdropListener.hideBackdrop()
            findViewById<MaterialCardView>(R.id.foreground).requestFocus()
        } else {
            finishAfterTransition()
        }
    }
    /**
     * Elevation grows linearly over the first 80 px of scroll: scrollY 40 gives ratio 0.5 and half
     * of toolbarScrollElevation, and any scrollY of 80 or more is capped at full. Scrolling also
     * hides the keyboard when the title or description has focus, using the title's window token,
     * since both fields share the window.
     */
    private val scrollChangeListener = View.OnScrollChangeListener { _, _, scrollY, _, _ ->
        val scrollRatio = (scrollY / 80.0f).coerceAtMost(1.0f)
        toolbarElevation = (toolbarScrollElevation * scrollRatio)
        val layout = findViewById<AppBarLayout>(R.id.appbarLayout)
        layout.elevation = toolbarElevation
        if (findViewById<EditText>(R.id.inputTitle).hasFocus() ||
            findViewById<TextInputEditText>(R.id.inputDescription).hasFocus()
        ) {
            (inputMethodManager.value as InputMethodManager).hideSoftInputFromWindow(findViewById<EditText>(R.id.inputTitle).windowToken, 0)
        }
    }
    /**
     * Tapping the card that is already selected in the same section sends Dismissed, and any other
     * tap selects it. For example, a card selected in MAIN and tapped in SIDE gets selected in
     * SIDE, because the section differs. With no state, the tap always selects.
     */
    private val cardClickHandler: (DeckSection, StackedCard, MaterialCardView) -> Unit = { type, card, _ ->
        if (viewModel.currentState()?.contextSelection?.card?.cardId == card.card.cardId &&
            viewModel.currentState()?.contextSelection?.deckType == type) {
            viewModel.send(BuilderEvent.Dismissed)
        } else {
            viewModel.send(BuilderEvent.ContextSelected(type, card.card))
        }
    }
    /**
     * The detail view gets every card of the tapped card's section in list order, skipping
     * non-card items; if that section's LiveData has no value yet, the list holds just the tapped
     * card. Returning true consumes the long click.
     */
    private val cardLongClickHandler: (DeckSection, StackedCard, MaterialCardView) -> Boolean = { type, card, _ ->
        val deckList = when (type) {
            DeckSection.MAIN -> viewModel.mainDeckState.value
            DeckSection.SIDE -> viewModel.sideDeckState.value
            DeckSection.EXTRA -> viewModel.extraDeckState.value
        }
        val cards = deckList?.filterIsInstance<BuilderItem.CardItem>()?.map { it.card.card }
            ?: listOf(card.card)
        showCardDetail(DeckBuilderUpdateLambda(this, card, cards, type))
        true
    }
    /**
     * Only scrolls from the list on the visible page move the FAB: scrolling down (dy > 0) shrinks
     * an extended FAB, scrolling up extends a shrunk one, and dy 0 does nothing. The
     * page-to-section mapping (0 main, 1 extra, else side) matches the one used for the FAB labels
     * in pageChangeCallback.
     */
    private val scrollFabHandler: (DeckSection, RecyclerView, Int, Int) -> Unit = { deckType, _, _, dy ->
        val sectionType = when (findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.cardsPager).currentItem) {
            0 -> DeckSection.MAIN
            1 -> DeckSection.EXTRA
            else -> DeckSection.SIDE
        }
        if (sectionType == deckType) {
            val fab = findViewById<ExtendedFloatingActionButton>(R.id.actionAddCards)
            if (dy > 0 && fab.isExtended) fab.shrink()
            else if (dy < 0 && !fab.isExtended) fab.extend()
        }
    }
    /**
     * Shrinks the FAB while the user drags between pages and extends it again, labelled for the
     * current section, once paging settles.
     */
    private val pageChangeCallback = object : androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback() {
        override fun onPageScrollStateChanged(state: Int) {
            // 1 and 0 are ViewPager2's SCROLL_STATE_DRAGGING and SCROLL_STATE_IDLE;
            // SCROLL_STATE_SETTLING (2) falls through and changes nothing.
            if (state == 1) findViewById<ExtendedFloatingActionButton>(R.id.actionAddCards).shrink()
            else if (state == 0) {
                findViewById<ExtendedFloatingActionButton>(R.id.actionAddCards).apply {
                    setText(when (this@DeckBuilderActivity.findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.cardsPager).currentItem) {
                        0 -> R.string.action_add_main_cards
                        1 -> R.string.action_add_extra_cards
                        else -> R.string.action_add_side_cards
                    })
                }
                findViewById<ExtendedFloatingActionButton>(R.id.actionAddCards).extend()
            }
        }
        // Sets the label from the pager's currentItem rather than the position argument, using the
        // same 0 main, 1 extra, else side mapping.
        override fun onPageSelected(position: Int) {
            findViewById<ExtendedFloatingActionButton>(R.id.actionAddCards).apply {
                setText(when (this@DeckBuilderActivity.findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.cardsPager).currentItem) {
                    0 -> R.string.action_add_main_cards
                    1 -> R.string.action_add_extra_cards
                    else -> R.string.action_add_side_cards
                })
            }
            findViewById<ExtendedFloatingActionButton>(R.id.actionAddCards).extend()
        }
    }

    /**
     * Only launches the export and returns at once; the share sheet opens later from the
     * coroutine, or a toast is shown and the error logged if the export result is not a success.
     */
    private fun exportDeck(deck: Deck, navTarget: NavTarget) {
        // The guard is held only while the export job is being launched
        StrictModeGuard.begin()
        try {
            lifecycleScope.launch {
                val result = deckExporter.export(deck, navTarget)
                if (result.isSuccess) {
                    val content = result.getOrThrow()
                    // The share intent is built from the exported content and started from this
                    // activity, so it opens only while the coroutine is still active.
                    startActivity(createShareIntent(this@DeckBuilderActivity, content))
                } else {
                    Logger.error(result.exception, "Error exporting deck")
                    toast(R.string.error_exporting_deck)
                }
            }
        } finally {
            StrictModeGuard.end()
        }
    }

    companion object {
        /**
         * Builds the intent this activity expects, storing the deck id under the key the deckId
         * delegate reads.
         */
        fun createIntent(context: Context, deckId: String): Intent {
            val intent = Intent(context, DeckBuilderActivity::class.java)
            intent.putExtra("DeckBuilderActivity.DeckId", deckId)
            return intent
        }
    }
}

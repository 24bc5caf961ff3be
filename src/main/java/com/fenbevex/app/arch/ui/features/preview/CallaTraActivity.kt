/*
 * Shows a deck preview: an info list in the main recycler and a bottom sheet holding a four-column
 * card grid, with the toolbar's elevation and background following the scroll and the sheet's
 * slide. The deck and an optional comment come from intent extras that createIntent writes under
 * the same keys the bundle properties read. onCreate wires the toolbar, sheet callback, insets,
 * both adapters and click listeners, then attaches observers to the view model's LiveData before
 * it calls viewModel.start(). The options menu shares or reports public decks. The report dialog
 * hands the chosen option from ReportOptionListener to ReportSubmitHandler through one shared Ref
 * holder.
 */
package com.fenbevex.app.arch.ui.features.preview

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.core.graphics.ColorUtils
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import android.animation.ArgbEvaluator as ColorEvaluator
import app.args.BundleProperty
import app.args.BundleSource
import app.args.NonNullParcelableArgument
import app.args.StringArgument
import builder.DiffListAdapter
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.card.MaterialCardView
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.fenbevex.app.R
import deck.DeckBase
import deck.PublicDeck
import app.callatra.AddCardsEnabledObserver
import app.callatra.AlwaysFalseCardLambda
import callatra.ApplyInsetsListener
import app.callatra.CardCountsObserver
import app.callatra.CardSpanSizeLookup
import app.callatra.CardsListObserver
import app.callatra.ChangeVendorReference
import app.callatra.CollapseSheetClickListener
import app.callatra.DeckBuilderNavigationObserver
import app.callatra.CallaTraState
import app.callatra.ExpandSheetClickListener
import app.callatra.ExportDeckLambda
import app.callatra.ImportDeckReference
import app.callatra.InfoListObserver
import app.callatra.InjectableActivityBase
import app.callatra.PreviewActionClickListener
import callatra.RecyclerScrollListener
import app.callatra.RecyclerTopPaddingObserver
import app.callatra.ReportCommentLambda
import app.callatra.ShowTextDialogLambda
import app.callatra.StackedCardClickLambda
import callatra.ViewCommentsLambda
import app.callatra.VoteReference
import app.detail.PreviewInfoAdapter
import app.share.DeckLinkGenerator
import app.share.alertDialog
import app.share.negativeButton
import app.share.positiveButton
import app.share.title
import insets.InsetsBuilder as InsetsHelper
import kotlin.jvm.internal.Ref
import kotlin.math.roundToInt
import kotlin.reflect.KClass
import kotlinx.coroutines.launch
import theme.resolveColor
import util.color
import util.dimension
import app.extensions.setMargins as updateMargins

/**
 * Deck preview screen that shows the deck info sheet and cards grid.
 */
class CallaTraActivity : InjectableActivityBase<CallaTraViewModel>() {

    override val viewModelClass: KClass<CallaTraViewModel> = CallaTraViewModel::class

    companion object IntentFactory {
        /** Creates the intent for this screen, optionally carrying a comment. */
        @JvmStatic @JvmOverloads
        fun createIntent(context: Context, deck: DeckBase, comment: String? = null): Intent =
            Intent(context, CallaTraActivity::class.java).apply {
                // These key strings must match the ones the deck and commentArg properties read,
                // or those properties will not find the extras.
                putExtra("CallaTraActivity.Deck", deck)
                // A null comment leaves the extra absent, so commentArg falls back to its null
                // default.
                if (comment != null) putExtra("CallaTraActivity.Comment", comment)
            }

        /**
         * Gives code outside the activity access to its view model.
         */
        @JvmStatic
        fun viewModelOf(activity: CallaTraActivity): CallaTraViewModel = activity.viewModel
    }

    var isScrolled = false

    /**
     * Resolved through BundleProperty from the activity's extras; the lambda casts the parcelable
     * argument to DeckBase.
     */
    val deck: DeckBase by BundleProperty(
        BundleSource.ActivityBundleSource(this),
        { NonNullParcelableArgument("CallaTraActivity.Deck")(it) as DeckBase }
    )

    val commentArg: String? by BundleProperty(
        BundleSource.ActivityBundleSource(this),
        StringArgument("CallaTraActivity.Comment", null)
    )

    /**
     * Lazy, so the dimension is looked up only once the activity has its resources, not while the
     * object is being constructed.
     */
    private val toolbarElevationResolver by lazy { dimension(R.dimen.toolbar_scroll_elevation) }
    private val argbEvaluator = ColorEvaluator()

    /**
     * Both adapters are assigned in onCreate, and reading either one before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var infoAdapter: PreviewInfoAdapter
    lateinit var cardsAdapter: DiffListAdapter

    private val bottomSheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {
        override fun onStateChanged(bottomSheet: View, newState: Int) {}
        override fun onSlide(bottomSheet: View, slideOffset: Float) {
            // The collapsed bar fades out over the first quarter of the slide, and the grid fades
            // in over the rest. Offset 0.125 gives collapsedAlpha 0.5 and expandedAlpha 0. Offset
            // 0.625 gives collapsedAlpha 0 and expandedAlpha 0.5. At 0.25 both are 0.
            val collapsedAlpha = 1f - (slideOffset.coerceIn(0f, 0.25f) / 0.25f)
            val expandedAlpha = (slideOffset.coerceIn(0.25f, 1f) - 0.25f) / 0.75f

            val toolbar = findViewById<MaterialToolbar>(R.id.appbar)
            val toolbarHeight = toolbar.height.toFloat()
            // The card's top margin grows with the slide until it equals the toolbar height when
            // the sheet is fully expanded. For example, a 56px toolbar at offset 0.5 gives 28px.
            val tx = toolbarHeight * slideOffset

            findViewById<LinearLayout>(R.id.collapsedInfoBar).alpha = collapsedAlpha
            findViewById<RecyclerView>(R.id.cardsRecycler).alpha = expandedAlpha
            findViewById<MaterialCardView>(R.id.bottomSheetCardView).updateMargins(top = tx.roundToInt())

            // Only elevation changes while sliding: full elevation when collapsed, zero when
            // expanded; the background is left as it is.
            updateToolbarColor(slideOffset, elevateOnly = true)
        }
    }

    /**
     * percent runs from 0 to 1. In elevateOnly mode, elevation shrinks as percent grows. Otherwise
     * elevation and background opacity both grow with percent.
     */
    fun updateToolbarColor(percent: Float, elevateOnly: Boolean) {
        val fullColor = resolveColor(R.attr.colorPrimarySurface, color(R.color.colorPrimary))
        // Same RGB with zero alpha, so the interpolation below changes only opacity and never
        // shifts the hue. At percent 0.5 the background is the surface colour at half alpha.
        val transparent = ColorUtils.setAlphaComponent(fullColor, 0)
        if (elevateOnly) findViewById<MaterialToolbar>(R.id.appbar).elevation = toolbarElevationResolver * (1f - percent)
        else {
            findViewById<MaterialToolbar>(R.id.appbar).elevation = toolbarElevationResolver * percent
            findViewById<MaterialToolbar>(R.id.appbar).setBackgroundColor(argbEvaluator.evaluate(percent, transparent, fullColor) as Int)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_deck_preview)
        setSupportActionBar(findViewById<MaterialToolbar>(R.id.appbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        findViewById<MaterialToolbar>(R.id.appbar).setNavigationIcon(R.drawable.ic_round_close_24)
        // The close icon first collapses an expanded sheet; the activity finishes only when the
        // sheet is in any other state.
        findViewById<MaterialToolbar>(R.id.appbar).setNavigationOnClickListener {
            val sheetBehavior = BottomSheetBehavior.from(findViewById<FrameLayout>(R.id.bottomSheet))
            if (sheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED) BottomSheetBehavior.from(findViewById<FrameLayout>(R.id.bottomSheet)).state = BottomSheetBehavior.STATE_COLLAPSED
            else finish()
        }
        val sheetBehavior = BottomSheetBehavior.from(findViewById<FrameLayout>(R.id.bottomSheet))
        sheetBehavior.addBottomSheetCallback(bottomSheetCallback)
        // Fit-to-contents gives the sheet no half-expanded state, and when expanded it is as tall
        // as its content.
        sheetBehavior.isFitToContents = true

        // Requests dark status bar icons, suited to a light background behind them.
        WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = true
        InsetsHelper.create().apply {
            listener = ApplyInsetsListener(this@CallaTraActivity)
        }.attachTo(window.decorView)

        infoAdapter = PreviewInfoAdapter(
            context = this,
            importDeckClickListener = ImportDeckReference(viewModel),
            vendorChangeListener = ChangeVendorReference(viewModel),
            voteClickListener = VoteReference(viewModel),
            purchaseDeckClickListener = ExportDeckLambda(this),
            addCommentClickListener = ShowTextDialogLambda(this),
            flagCommentClickListener = ReportCommentLambda(this),
            deleteCommentClickListener = ViewCommentsLambda(this)
        )
        findViewById<RecyclerView>(R.id.recycler).adapter = infoAdapter
        findViewById<RecyclerView>(R.id.recycler).addOnScrollListener(RecyclerScrollListener(this))
        cardsAdapter = DiffListAdapter(this, StackedCardClickLambda(this), AlwaysFalseCardLambda)
        findViewById<RecyclerView>(R.id.cardsRecycler).adapter = cardsAdapter
        (findViewById<RecyclerView>(R.id.cardsRecycler).itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        // The grid has four spans, and CardSpanSizeLookup decides how many of those four each item
        // takes.
        findViewById<RecyclerView>(R.id.cardsRecycler).layoutManager = GridLayoutManager(this, 4).apply { spanSizeLookup = CardSpanSizeLookup(this, this@CallaTraActivity) }
        findViewById<MaterialCardView>(R.id.bottomSheetCardView).setOnClickListener(CollapseSheetClickListener(this))
        findViewById<LinearLayout>(R.id.collapsedInfoBar).setOnClickListener(ExpandSheetClickListener(this))
        findViewById<ExtendedFloatingActionButton>(R.id.actionAddCards).setOnClickListener(PreviewActionClickListener(this))

        // All observers are in place before start() below, so they are registered when the view
        // model begins its work.
        viewModel.isLoading.observe(this, AddCardsEnabledObserver(this))
        viewModel.isCallaTra.observe(this, RecyclerTopPaddingObserver(this))
        viewModel.previewCards.observe(this, InfoListObserver(this))
        viewModel.deckCounts.observe(this, CardCountsObserver(this))
        viewModel.deckCards.observe(this, CardsListObserver(this))
        viewModel.importedDeck.observe(this, DeckBuilderNavigationObserver(this))

        viewModel.start()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.activity_deck_preview, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.actionShare -> {
                // Runs in lifecycleScope, so the work is cancelled if the activity is destroyed.
                lifecycleScope.launch {
                    // The state may be null, and then a null deck is passed on. If no link comes
                    // back, no chooser is shown.
                    val state = viewModel.currentState() as CallaTraState?
                    val link = DeckLinkGenerator.createPublicLink(state?.deck)
                    if (link != null) {
                        val intent = Intent.createChooser(Intent(Intent.ACTION_SEND).apply {
                            putExtra(Intent.EXTRA_TEXT, link)
                            putExtra(Intent.EXTRA_TITLE, "Share your deck with others")
                            type = "text/plain"
                        }, null)
                        startActivity(intent)
                    }
                }
            }
            R.id.actionFlag -> {
                // Shared holder that stays null until the user picks an option.
                // ReportOptionListener writes the index into it, and ReportSubmitHandler reads it
                // on submit.
                val resultKey = Ref.ObjectRef<Int?>().apply { element = null }
                alertDialog {
                    title(R.string.dialog_report_title)
                    // A checked index of -1 means no option starts out selected.
                    setSingleChoiceItems(
                        R.array.report_deck_options,
                        -1,
                        ReportOptionListener(resultKey)
                    )
                    negativeButton(android.R.string.cancel)
                    positiveButton(R.string.action_submit, listener = ReportSubmitHandler(this@CallaTraActivity, resultKey))
                }.show()
            }
            else -> return false
        }
        return true
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        // Report is shown only for public decks that are not isOurs, and Share for any public
        // deck. The explicit cast is needed because a delegated property cannot be smart-cast.
        menu.findItem(R.id.actionFlag).isVisible = deck is PublicDeck && !(deck as PublicDeck).isOurs
        menu.findItem(R.id.actionShare).isVisible = deck is PublicDeck
        return true
    }
}

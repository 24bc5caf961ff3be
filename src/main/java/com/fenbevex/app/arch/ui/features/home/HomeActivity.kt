/*
 * Hosts the home screen. onCreate hands a component to homeManager, inflates the layout edge to
 * edge with insets listeners, and adds the decks fragment on first creation. It also starts the ad
 * flow and asks the Play update manager for update info. onResume waits, restores purchases and
 * then loads a native ad into the adBuilder that onCreate assigned. Toolbar elevation is shared
 * state: onSetToolbarElevation stores the target, restoreToolbarElevation animates back to it, and
 * flattenToolbar animates to zero; both cancel the previous animator. A download listener is
 * registered after a successful result for request 100 and is unregistered before re-registering
 * or on destroy.
 */
package com.fenbevex.app.arch.ui.features.home

import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.interpolator.view.animation.FastOutSlowInInterpolator as SmoothInterpolator
import app.data2.CardRepository
import app.decks.tasks.DecksFragment
import app.di.UserPreferences
import app.events.Analytics
import app.events.ViewEvent
import app.home.AdFlowCoroutine
import app.home.BottomInsetsListener
import app.home.HomeBaseActivity
import app.home.HomeView
import app.home.NavigationItemListener
import app.home.UpdateAvailabilityListener
import app.home.UpdateDownloadedListener
import app.home.WindowInsetsListener
import app.ui.FragmentSpec
import app.ui.binding.SearchTracker
import ads.consent.AdBuilder
import ads.consent.ConsentManager
import billing.AdRemovalManager
import com.google.android.gms.ads.formats.UnifiedNativeAdView
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.tasks.TaskExecutors
import com.fenbevex.app.R
import com.fenbevex.app.arch.ui.features.builder.DeckBuilderActivity
import com.fenbevex.app.arch.ui.features.settings.SettingsActivity
import insets.InsetsBuilder
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import logging.Logger2
import manager.HomeManager

class HomeActivity : HomeBaseActivity(), HomeView {
    /**
     * This is the last elevation passed to onSetToolbarElevation and the target of
     * restoreToolbarElevation. It starts at 0, so restoring before any set leaves the toolbar
     * flat.
     */
    private var toolbarElevation = 0f

    /**
     * Assigned at the end of onCreate. Later uses only run once a listener exists, which needs
     * this manager.
     */
    lateinit var appUpdateManager: AppUpdateManager

    @Inject
    lateinit var preferences: UserPreferences

    @Inject
    lateinit var homeManager: HomeManager

    @Inject
    lateinit var deckRepository: CardRepository

    @Inject
    lateinit var adManager: ConsentManager

    @Inject
    lateinit var billingManager: AdRemovalManager

    /**
     * Built in onCreate around the layout's adView and used by the ad load in onResume.
     */
    lateinit var adBuilder: AdBuilder

    internal var job: Job? = null
    /**
     * Keeps the running elevation animation so the next one can cancel it instead of both driving
     * the same property.
     */
    private var elevationAnimator: ObjectAnimator? = null
    /**
     * Non-null only after a successful result for request 100, until onDestroy clears it.
     */
    private var updateDownloadedListener: UpdateDownloadedListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Builds the screen's component with this activity as controller and stores it in
        // homeManager, before the layout is inflated or any listener is created.
        homeManager.setComponent(
            homeManager.builderProvider
                .get()
                .controller(this)
                .build(),
        )

        setContentView(R.layout.activity_home)

        setSupportActionBar(findViewById(R.id.appbar))

        // The bottom navigation and the decor view each get their own insets listener, because
        // with edge-to-edge layout the app must apply system-bar insets itself.
        InsetsBuilder.create()
            .setListener(BottomInsetsListener(this))
            .attachTo(findViewById(R.id.bottomNavigationView))

        InsetsBuilder.create()
            .setListener(WindowInsetsListener(this))
            .attachTo(window.decorView)

        // Masking screenLayout with SCREENLAYOUT_SIZE_MASK isolates the size bits. For example, if
        // those bits equal SCREENLAYOUT_SIZE_LARGE, the log shows "Large".
        Logger2.info(
            """
            Display Configuration {
                swDP: ${resources.configuration.smallestScreenWidthDp}dp,
                density: ${resources.displayMetrics.density},
                densityDpi: ${resources.displayMetrics.densityDpi},
                screenSize: (w=${resources.displayMetrics.widthPixels}, h=${resources.displayMetrics.heightPixels})
                screenWidth: ${resources.configuration.screenWidthDp}dp,
                screenHeight: ${resources.configuration.screenHeightDp}dp,
                xDpi: ${resources.displayMetrics.xdpi},
                yDpi: ${resources.displayMetrics.ydpi},
                screenSize: ${when (resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) {
                Configuration.SCREENLAYOUT_SIZE_SMALL -> "Small"
                Configuration.SCREENLAYOUT_SIZE_NORMAL -> "Normal"
                Configuration.SCREENLAYOUT_SIZE_LARGE -> "Large"
                Configuration.SCREENLAYOUT_SIZE_XLARGE -> "X-Large"
                Configuration.SCREENLAYOUT_SIZE_UNDEFINED -> "Undefined"
                else -> "Unknown"
            }}
            }
        """.trimIndent(),
        )

        window.apply {
            // API 30 and later use setDecorFitsSystemWindows(false). Older versions get
            // edge-to-edge layout from deprecated flags OR-ed into the current visibility, which
            // keeps flags already set.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                setDecorFitsSystemWindows(false)
            } else {
                @Suppress("DEPRECATION")
                decorView.systemUiVisibility =
                    (
                        decorView.systemUiVisibility or
                            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    )
            }
        }

        // Runs only on first creation. After recreation the fragment manager restores the existing
        // fragment, so adding here again would stack a second DecksFragment.
        if (savedInstanceState == null) {
            supportActionBar?.setTitle(R.string.tab_decks)

            supportFragmentManager
                .beginTransaction()
                .add(R.id.container, DecksFragment(), "DecksFragment")
                .commit()
        }

        // The badge's visibility is read from preferences once, at creation.
        findViewById<BottomNavigationView>(R.id.bottomNavigationView)
            .getOrCreateBadge(R.id.menuExplore)
            .setVisible(preferences.showExploreNewBadge)

        findViewById<BottomNavigationView>(R.id.bottomNavigationView)
            .setOnItemSelectedListener(NavigationItemListener(this))

        // Records a "new_deck" search event, then opens the deck builder with the name from
        // deckRepository.getName().
        findViewById<ExtendedFloatingActionButton>(R.id.actionFab).setOnClickListener {
            SearchTracker.trackSearch("new_deck")
            startActivity(
                DeckBuilderActivity.createIntent(this, deckRepository.getName()),
            )
        }

        adBuilder = AdBuilder(this, findViewById<UnifiedNativeAdView>(R.id.adView))

        // The ad flow runs in lifecycleScope, so it is cancelled when the activity is destroyed.
        lifecycleScope.launch {
            AdFlowCoroutine(this@HomeActivity).invoke()
        }

        appUpdateManager = AppUpdateManagerFactory.create(this)
        // The listener runs on the main-thread executor, so it can touch views directly.
        appUpdateManager.appUpdateInfo.addOnSuccessListener(TaskExecutors.MAIN_THREAD, UpdateAvailabilityListener(this))
    }

    override fun onResume() {
        super.onResume()

        // Restore purchases shortly after resuming, then load the native ad.
        lifecycleScope.launch {
            // The wait is 5000 ms. Each resume launches its own coroutine, and lifecycleScope
            // keeps earlier ones running until destroy.
            delay(5000)
            val result = billingManager.restorePurchases()
            if (result.isSuccess) {
                Logger2.info("Purchases Restored: ${result.getValueOrNull()}")
            } else {
                Logger2.error(result.exception, "Error restoring purchases")
            }
            // The ad loads whether or not the restore succeeded; both failures are only logged.
            adManager.loadNativeAd(this@HomeActivity, adBuilder) { error ->
                Logger2.error("Error loading ad: $error")
            }
        }
    }

    override fun onDestroy() {
        // Unregistering before super.onDestroy stops download callbacks from reaching a destroyed
        // activity.
        updateDownloadedListener?.let { appUpdateManager.unregisterListener(it) }
        updateDownloadedListener = null
        super.onDestroy()
    }

    /**
     * Reuses the fragment already attached under spec.tag, or creates a new one from the spec.
     * Nothing is added here, so the caller must run the transaction with the returned tag.
     */
    fun findOrCreateFragment(spec: FragmentSpec): Pair<Fragment, String> {
        val found = supportFragmentManager.findFragmentByTag(spec.tag)
        val fragment = found ?: spec.create()
        return Pair(fragment, spec.tag)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.activity_home, menu)
        return true
    }

    /**
     * Only the settings item is handled. Other ids return false so default handling still applies.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        when (item.itemId) {
            R.id.actionSettings -> {
                Analytics.track(ViewEvent.CardEvents.MenuAction("settings"))
                startActivity(Intent(this, SettingsActivity::class.java))
                true
            }
            else -> false
        }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK results are acted on, and request code 100 is the only one handled.
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                100 -> {
                    // Dropping the old listener first means repeated successful results leave one
                    // listener registered, not several.
                    updateDownloadedListener?.let { appUpdateManager.unregisterListener(it) }
                    val listener = UpdateDownloadedListener(this)
                    updateDownloadedListener = listener
                    appUpdateManager.registerListener(listener)
                }
            }
        }
    }

    /**
     * ofFloat with a single value starts from the toolbar's current elevation. It animates to the
     * stored toolbarElevation over 300 ms.
     */
    override fun restoreToolbarElevation() {
        elevationAnimator?.cancel()
        val animator =
            ObjectAnimator.ofFloat(
                findViewById<MaterialToolbar>(R.id.appbar),
                "elevation",
                toolbarElevation,
            )
        animator.duration = 300
        animator.interpolator = SmoothInterpolator()
        animator.start()
        elevationAnimator = animator
    }

    /**
     * Same animation as restoreToolbarElevation, but the end value is 0.
     */
    override fun flattenToolbar() {
        elevationAnimator?.cancel()
        val animator =
            ObjectAnimator.ofFloat(
                findViewById<MaterialToolbar>(R.id.appbar),
                "elevation",
                0f,
            )
        animator.duration = 300
        animator.interpolator = SmoothInterpolator()
        animator.start()
        elevationAnimator = animator
    }

    override fun onSetToolbarElevation(elevation: Float) {
        // This stores the value as the target for restoreToolbarElevation and applies it at once,
        // without animation.
        toolbarElevation = elevation
        findViewById<MaterialToolbar>(R.id.appbar).elevation = elevation
    }

    override fun setNavigationEnabled(enabled: Boolean) {
    }

    companion object {
        /**
         * Plain explicit intent for this activity; it adds no extras or flags.
         */
        fun createIntent(context: Context): Intent = Intent(context, HomeActivity::class.java)

        // Slides the toolbar up and the bottom navigation down while fading both out.
        fun hideBars(c: HomeActivity) {
            // Translating by the toolbar's own negative height moves it fully above its position.
            // Its duration is the platform's short animation time.
            val toolbar = c.findViewById<MaterialToolbar>(R.id.appbar)
            toolbar
                .animate()
                .translationY(-toolbar.height.toFloat())
                .alpha(0f)
                .setDuration(c.resources.getInteger(android.R.integer.config_shortAnimTime).toLong())
                .start()

            // The bottom bar uses its positive height, so it moves down out of view. Nothing shown
            // here resets the translation or alpha.
            val bottomNav = c.findViewById<BottomNavigationView>(R.id.bottomNavigationView)
            bottomNav
                .animate()
                .translationY(bottomNav.height.toFloat())
                .alpha(0f)
                .setDuration(
                    c.resources
                        .getInteger(android.R.integer.config_shortAnimTime)
                        .toLong(),
                ).start()
        }
    }
}

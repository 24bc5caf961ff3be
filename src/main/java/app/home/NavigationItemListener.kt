/*
 * Handles bottom-navigation taps in HomeActivity by clearing the Explore badge when Explore is
 * chosen, popping the back stack, swapping in the tab's fragment, restarting the calculator
 * bar-hiding job, matching the FAB to the tab and setting the action bar title. Fragments come
 * from findOrCreateFragment as a fragment paired with the tag that replace() then uses.
 */
package app.home

import android.view.MenuItem
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.ui.binding.BrowseFragment
import app.decks.tasks.DecksFragment
import app.expansions.ExpansionsFragment
import app.explore.ExploreFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.google.android.material.navigation.NavigationBarView
import com.fenbevex.app.R
import com.fenbevex.app.arch.ui.features.home.HomeActivity
import welmelix.calc.WelmelixCalculatorFragment
import kotlinx.coroutines.launch

class NavigationItemListener(private val activity: HomeActivity) :
    NavigationBarView.OnItemSelectedListener {
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        // Choosing Explore turns off the new-badge preference and hides the badge;
        // getOrCreateBadge creates a badge if none exists yet.
        if (item.itemId == R.id.menuExplore) {
            activity.preferences.showExploreNewBadge = false
            val bnv = activity.findViewById<BottomNavigationView>(R.id.bottomNavigationView)
            val badge = bnv.getOrCreateBadge(R.id.menuExplore)
            badge.isVisible = false
        }

        // Clear the back stack before switching tabs.
        val backStackEntryCount = activity.supportFragmentManager.backStackEntryCount
        // The count is read once before the loop, so popBackStack() runs once per entry present at selection
        // time.
        for (i in 0 until backStackEntryCount) {
            activity.supportFragmentManager.popBackStack()
        }

        // Any item id not listed falls back to the Decks fragment.
        val target: Pair<Fragment, String> = when (item.itemId) {
            R.id.menuBrowse -> activity.findOrCreateFragment(BrowseFragment.FACTORY)
            R.id.menuCalculator -> activity.findOrCreateFragment(WelmelixCalculatorFragment.FACTORY)
            R.id.menuCollection -> activity.findOrCreateFragment(ExpansionsFragment.FACTORY)
            R.id.menuDecks -> activity.findOrCreateFragment(DecksFragment.FACTORY)
            R.id.menuExplore -> activity.findOrCreateFragment(ExploreFragment.FACTORY)
            else -> activity.findOrCreateFragment(DecksFragment.FACTORY)
        }
        val (fragment, tag) = target

        // The transaction replaces whatever is in R.id.container; commit() and popBackStack() are
        // both queued rather than run at once, so the pops above run before this replace.
        val ft = activity.supportFragmentManager.beginTransaction()

        ft.replace(
            /* containerViewId */
            R.id.container,
            fragment, /* tag */
            tag
        )
        ft.commit()

        // The bars hide 3 s after the calculator opens if its second player's controls are shown then.
        activity.job?.cancel()
        // Because any previous job is cancelled first, switching tabs within the 3 s stops a
        // pending hide; the safe cast yields null for any other fragment type, and the coroutine
        // then does nothing.
        if (item.itemId == R.id.menuCalculator) {
            activity.job = activity.lifecycleScope.launch { delayedCalculatorCoroutine(activity, fragment as? WelmelixCalculatorFragment) }
        }

        val dealsFab = activity.findViewById<ExtendedFloatingActionButton>(R.id.actionFab)
        // hide() or show() is called only when the FAB's shown state doesn't match the tab: shown on Decks,
        // otherwise hidden.
        if (dealsFab.isShown && item.itemId != R.id.menuDecks) {
            dealsFab.hide()
        } else if (!dealsFab.isShown && item.itemId == R.id.menuDecks) {
            dealsFab.show()
        }

        val actionBar = activity.supportActionBar
        // String resource for each tab's title; any other id maps to -1.
        val resourceId = when (item.itemId) {
            R.id.menuBrowse -> R.string.tab_browse
            R.id.menuCalculator -> R.string.tab_calculator
            R.id.menuCollection -> R.string.tab_expansions
            R.id.menuDecks -> R.string.tab_decks
            R.id.menuExplore -> R.string.tab_explore
            else -> -1
        }
        actionBar?.setTitle(resourceId)

        // Returning true lets the bar show the tapped item as selected.
        return true
    }
}

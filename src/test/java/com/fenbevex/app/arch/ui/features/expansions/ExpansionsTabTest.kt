/*
 * Robolectric tests that open the expansions tab through openExpansionsTab and compare the set
 * names in its adapter's current list after typing a query, choosing a sort, refreshing or tapping
 * a row. The list updates asynchronously, so checks made after an action wait with awaitShown
 * until the expected names appear.
 */
package com.fenbevex.app.arch.ui.features.expansions

import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import app.expansions.ExpansionsFragment
import app.expansions.RefreshListener
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.fenbevex.app.R
import com.fenbevex.app.arch.data.features.offline.service.CacheService
import com.fenbevex.app.arch.ui.features.awaitShown
import com.fenbevex.app.arch.ui.features.openExpansionsTab
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The expansions tab lists the sets of the card API. */
@RunWith(RobolectricTestRunner::class)
class ExpansionsTabTest {

    /**
     * Names in adapter order, which is the order the rows show.
     */
    private fun ExpansionsFragment.names() = adapter.currentList.map { it.expansion.name }

    @Test
    fun listsTheSets() {
        // The names are sorted before comparing, so only which sets are listed is checked, not
        // their default order.
        assertEquals(listOf("Ashen Skies", "Clockwork Rebellion", "Tides of Verdance"), openExpansionsTab().names().sorted())
    }

    @Test
    fun typedNameFiltersTheSets() {
        val tab = openExpansionsTab()
        tab.requireView().findViewById<EditText>(R.id.inputQuery).setText("tides")
        // The lower-case query "tides" matches "Tides of Verdance" and leaves out the other two
        // sets.
        awaitShown("Tides of Verdance alone") { tab.names().takeIf { it == listOf("Tides of Verdance") } }
    }

    @Test
    fun newestChipSortsByReleaseDate() {
        val tab = openExpansionsTab()
        tab.requireView().findViewById<View>(R.id.optionSortNewest).performClick()
        // Newest first by release date puts Clockwork Rebellion before Tides of Verdance and Ashen
        // Skies last.
        awaitShown("the newest first") { tab.names().takeIf { it == listOf("Clockwork Rebellion", "Tides of Verdance", "Ashen Skies") } }
    }

    @Test
    fun pullToRefreshRefetchesTheSetsAndStops() {
        val tab = openExpansionsTab()
        val swipe = tab.requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
        // What the layout calls on a pull.
        swipe.isRefreshing = true
        // Calls the listener directly. The tab must turn isRefreshing off once the refetch ends
        // and still list all three sets.
        RefreshListener(tab).onRefresh()
        awaitShown("the refresh ended") { swipe.takeIf { !it.isRefreshing } }
        assertEquals(listOf("Ashen Skies", "Clockwork Rebellion", "Tides of Verdance"), tab.names().sorted())
    }

    @Test
    fun leadingIconStartsTheDownloadOfTheSetsImages() {
        val tab = openExpansionsTab()
        val recycler = tab.requireView().findViewById<RecyclerView>(R.id.recycler)
        // The index in the adapter's list is the row's adapter position.
        val position = tab.names().indexOf("Ashen Skies")
        awaitShown("the row") { recycler.findViewHolderForAdapterPosition(position) }.itemView.findViewById<View>(R.id.leading).performClick()
        // Tapping the row's leading icon must start CacheService.
        val service = awaitShown("the download service") { shadowOf(RuntimeEnvironment.getApplication()).nextStartedService }
        assertEquals(CacheService::class.java.name, service.component?.className)
    }
}

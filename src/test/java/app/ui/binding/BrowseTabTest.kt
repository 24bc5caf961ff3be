/*
 * Robolectric tests of BrowseFragment hosted in a themed bare activity. A fragment lifecycle
 * callback gives each attached fragment a component built with a fake HomeView, so the tab can
 * reach the app bar. The tests poll the card list adapter after typing a query, toggling a filter
 * option or long-pressing the trailing action, and one also checks that tapping a card starts the
 * detail screen.
 */
package app.ui.binding

import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.TextView
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.fenbevex.app.arch.ui.features.filter.FilterFragment
import com.fenbevex.app.arch.ui.features.filter.FilterViewModel
import app.home.HomeView
import com.fenbevex.model.Attribute
import org.junit.Before
import ui.actions.CardListAdapter
import com.fenbevex.app.R
import com.fenbevex.app.arch.ui.features.carddetail.CardDetailActivity
import localservices.LocalServices
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The browse tab from its fragment on the graph the app builds, against the card API replacement server. */
@RunWith(RobolectricTestRunner::class)
class BrowseTabTest {

    /** The home screen's part as the tab reaches it: the app bar's elevation. */
    private val home = object : HomeView {
        // Starts at -1, so a later value of 0 shows the tab flattened or set the elevation itself.
        var elevation = -1f
        override fun restoreToolbarElevation() {}
        override fun flattenToolbar() { elevation = 0f }
        override fun onSetToolbarElevation(elevation: Float) { this.elevation = elevation }
        override fun setNavigationEnabled(enabled: Boolean) {}
    }

    /**
     * Polls for up to 20 seconds, advancing the main looper by 50 ms per round; the final assert
     * turns a timeout into a test failure.
     */
    private fun await(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
        assertTrue(condition())
    }

    private lateinit var activity: AppCompatActivity
    private lateinit var browse: BrowseFragment
    private lateinit var recycler: RecyclerView
    private lateinit var adapter: CardListAdapter

    @Before
    fun openTab() {
        LocalServices.start()
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        // The theme is set before setup because the views are inflated during setup.
        controller.get().setTheme(R.style.Theme_App)
        activity = controller.setup().get()
        // Registered on the activity's manager and not recursively, so only fragments added
        // straight to the activity pass through; the cast assumes those are only the browse tab.
        activity.supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentAttached(fm: FragmentManager, f: Fragment, context: Context) {
                val manager = (f as BrowseFragment).homeManager
                manager.setComponent(manager.builderProvider.get().controller(home).build())
            }
        }, false)
        browse = BrowseFragment.FACTORY.create() as BrowseFragment
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, browse, BrowseFragment.FACTORY.tag).commitNow()
        recycler = browse.requireView().findViewById(R.id.recycler)
        adapter = recycler.adapter as CardListAdapter
    }

    @Test
    fun listsTheNewestCardsSearchesByTextAndOpensADetail() {
        // The first load lists 27 cards, and the tab is expected to have flattened the app bar to
        // elevation 0.
        await { adapter.currentList.size == 27 }
        assertEquals("Clockwork Vale Sentinel", adapter.currentList.first().card.cardName)
        assertEquals(0f, home.elevation)

        browse.requireView().findViewById<EditText>(R.id.inputQuery).setText("Emberwing")
        // A text query narrows the list to exactly the three Emberwing cards.
        await { adapter.currentList.map { it.card.cardName }.toSet() == setOf("Emberwing Hatchling", "Emberwing Skyguard", "Emberwing Sovereign") }

        // The recycler has no size in this test, so it is measured and laid out by hand; without
        // this it has no child to click.
        recycler.measure(0, 0)
        recycler.layout(0, 0, 1000, 2000)
        recycler.getChildAt(0).performClick()
        val detail = shadowOf(activity).nextStartedActivity
        assertEquals(CardDetailActivity::class.java.name, detail.component?.className)
    }

    @Test
    fun filtersFromThePanelAndALongPressClearsTheFilter() {
        await { adapter.currentList.size == 27 }
        // The trailing action opens the filter panel, and the filter count view becomes visible
        // once it is shown.
        browse.requireView().findViewById<View>(R.id.actionTrailing).performClick()
        await { browse.requireView().findViewById<View>(R.id.filterCount).visibility == View.VISIBLE }

        val panel = browse.childFragmentManager.findFragmentById(R.id.filterFragment) as FilterFragment
        (panel.viewModel as FilterViewModel).callbacks.onOptionToggled()(Attribute.FIRE, true)
        // Waits for a list that is non-empty but shorter than 27, since an empty list would make
        // the next check pass trivially.
        await { adapter.currentList.isNotEmpty() && adapter.currentList.size < 27 }
        assertTrue(adapter.currentList.all { it.card.attribute == Attribute.FIRE })
        val count = adapter.currentList.size
        assertEquals("$count cards", browse.requireView().findViewById<TextView>(R.id.labelFilterCount).text.toString())

        // A long press on the same action clears the filter, so the full 27 cards return.
        browse.requireView().findViewById<View>(R.id.actionTrailing).performLongClick()
        await { adapter.currentList.size == 27 }
    }
}

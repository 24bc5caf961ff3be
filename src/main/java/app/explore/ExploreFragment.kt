/*
 * Shows a refreshable list of public decks backed by an ExploreViewModel, wiring the adapter's
 * select and import callbacks, the swipe refresh and the moderator menu item. onViewCreated builds
 * the adapter, then observes the loading, decks, imported deck and moderator values, and finally
 * calls start. Each resume refreshes the view model again. Imports run in the view model's scope
 * through ImportDeckCoroutine, and the resulting deck drives navigation to the builder.
 */
package app.explore

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.ui.FragmentSpec
import app.ui.StrictModeGuard
import app.ui.viewModel
import com.ftinc.kit.widget.EmptyView
import com.fenbevex.app.R
import com.fenbevex.app.arch.ui.features.explore.ExploreViewModel
import com.fenbevex.app.arch.ui.features.modtools.ModeratorActivity
import com.fenbevex.app.arch.ui.features.preview.CallaTraActivity
import explore.adapter.ExploreAdapter
import kotlin.reflect.KClass
import kotlinx.coroutines.launch

/**
 * Lists public decks and lets the user preview or import them.
 */
class ExploreFragment : InjectableFragment<ExploreViewModel>() {

    /**
     * Adapter for the list of decks
     */
    lateinit var adapter: ExploreAdapter

    /**
     * Without this the framework does not call onCreateOptionsMenu or onPrepareOptionsMenu for
     * this fragment.
     */
    init {
        this.setHasOptionsMenu(true)
    }

    override fun getViewModelClass(): KClass<ExploreViewModel> = ExploreViewModel::class

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.fragment_explore, menu)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_explore, container, false)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.actionModerate -> {
                startActivity(
                    Intent(
                        requireContext(), ModeratorActivity::class.java
                    ),
                    null
                )
                true
            }
            else -> false
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        // The item stays hidden while isModerator has no value yet.
        menu.findItem(R.id.actionModerate)?.isVisible = viewModel.isModerator.value ?: false
    }

    override fun onResume() {
        super.onResume()
        // Refreshes on every resume, including the first one, which comes after onViewCreated has
        // called start.
        viewModel.refresh()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val context = requireContext()

        // Must be assigned before DecksObserver is registered below, because that observer writes
        // to this lateinit field.
        adapter = ExploreAdapter(
            context,
            { deck -> // on deck selected, open deck preview page
                startActivity(CallaTraActivity.createIntent(requireContext(), deck))
            },
            { deck -> // import deck into builder
                StrictModeGuard.enter()
                // The guard brackets only the launch call, so the coroutine body may run after
                // exit has already been called.
                try {
                    viewModel.scope.launch {
                        ImportDeckCoroutine(viewModel, deck)()
                    }
                } finally {
                    StrictModeGuard.exit()
                }
            })

        adapter.setEmptyView(requireView().findViewById<EmptyView>(R.id.emptyView))

        requireView().findViewById<RecyclerView>(R.id.recycler).adapter = adapter

        // setup swiperefresh
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
            .setColorSchemeResources(
                R.color.colorPrimary,
                R.color.colorSecondary
            )
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
            .setOnRefreshListener {
                // Pull-to-refresh uses the same refresh path as onResume, and LoadingObserver
                // clears the spinner when loading turns false.
                this.viewModel.refresh()
            }

        // Observers are tied to viewLifecycleOwner, so they stop when the view is destroyed and
        // are registered again when it is recreated.
        viewModel.loading.observe(viewLifecycleOwner, LoadingObserver(this))
        viewModel.decks.observe(viewLifecycleOwner, DecksObserver(this))
        viewModel.importedDeck.observe(viewLifecycleOwner, DeckBuilderNavigator(this))
        viewModel.isModerator.observe(viewLifecycleOwner, MenuRefresher(this))
        viewModel.start()
    }

    /**
     * Supplies the tag and a fresh instance through FragmentSpec.
     */
    companion object FACTORY : FragmentSpec {
        override val tag: String = "ExploreFragment"

        override fun create(): Fragment = ExploreFragment()

    }

}

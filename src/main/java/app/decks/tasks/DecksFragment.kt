/*
 * Shows the user's decks and lets them import a deck from a picked .ydk file, or open, export,
 * duplicate and delete a listed deck. onCreate registers a file-picker launcher, which the options
 * menu's import item starts. Its callback checks the file name and contents, then
 * importDeckFromYdk hands the parsed text to the repository and opens DeckBuilderActivity with the
 * returned id. onViewCreated wires DeckActions into a DeckAdapter, attaches the adapter to the
 * RecyclerView, and observes the view model's deck list and error messages through
 * DecksListObserver and ShowErrorLambda. onResume asks the view model to reload the decks.
 */
package app.decks.tasks

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.data2.CardRepository
import app.deck.DeckActions
import app.deck.DeckAdapter
import norsaren.DeckExporter
import model2.NavTarget
import app.deck.parse.parseDeck
import app.events.Analytics
import app.events.ViewEvent
import app.extensions.displayName
import app.extensions.readString
import app.share.getOrThrow
import app.ui.EventObserver
import app.ui.ExtendedFabScrollListener
import app.ui.FragmentSpec
import app.ui.ScrollIdleNotifier
import app.ui.createShareIntent
import app.ui.StrictModeGuard
import app.toast.ToastHelper
import logging.Logger2
import com.ftinc.kit.widget.EmptyView
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.fenbevex.app.R
import com.fenbevex.app.arch.ui.features.builder.DeckBuilderActivity
import com.fenbevex.app.arch.ui.features.decks.DecksViewModel
import com.fenbevex.app.arch.ui.features.home.HomeActivity
import deck.Deck
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import java.io.IOException
import javax.inject.Inject
import kotlin.reflect.KClass
import kotlinx.coroutines.launch

class DecksFragment : HiltDialogFragment<DecksViewModel>() {
    /**
     * Not private so DecksListObserver can submit lists to it; it is assigned in onViewCreated, so
     * reading it any earlier throws UninitializedPropertyAccessException.
     */
    lateinit var adapter: DeckAdapter
    @Inject
    lateinit var deckExporter: DeckExporter
    @Inject
    lateinit var deckRepository: CardRepository
    /**
     * Created in onCreate because registerForActivityResult must be called before the fragment is
     * started, not when the menu item is clicked.
     */
    private lateinit var getContentRegistration: ActivityResultLauncher<String>

    init {
        // Without this the system never calls onCreateOptionsMenu or onOptionsItemSelected for
        // this fragment.
        setHasOptionsMenu(true)
    }

    override fun getViewModelClass(): KClass<DecksViewModel> {
        return DecksViewModel::class
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.fragment_decks, menu)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getContentRegistration = registerForActivityResult<String, Uri?>(
            ActivityResultContracts.GetContent()
        ) { uri: Uri? ->
            if (uri == null) {
                // A null uri means the picker closed without a choice, so nothing is shown.
                return@registerForActivityResult
            }

            try {
                val contentResolver = requireActivity().contentResolver
                val fileName = contentResolver.displayName(uri)
                // The extension check is case-sensitive: "deck.ydk" passes, while "deck.YDK" or a
                // null display name falls through to the invalid-file toast.
                if (fileName != null && fileName.endsWith(".ydk")) {
                    val fileContents = requireActivity().contentResolver.readString(uri)
                    // Empty or whitespace-only text gets the same read-error message as an
                    // IOException.
                    if (fileContents == null || fileContents.isBlank()) {
                        Logger2.warn("Error reading contents of the YDK file, content null or blank")
                        ToastHelper.showToast(
                            this,
                            R.string.error_import_ydk_read
                        )
                    } else if (fileContents.contains("#main") || fileContents.contains("#extra") || fileContents.contains(
                            "!side"
                        )
                    ) {
                        // a YDK file has at least one of its section markers
                        importDeckFromYdk(fileContents)
                    } else {
                        // Reached by text with none of the three markers, such as a bare list of
                        // numbers.
                        Logger2.warn("Invalid format of ydk files")
                        ToastHelper.showToast(
                            this,
                            R.string.error_import_ydk_format
                        )
                    }
                } else {
                    ToastHelper.showToast(
                        this,
                        R.string.error_import_ydk_invalid_file
                    )
                }
            } catch (ex: SecurityException) {
                // The resolver can refuse access to the uri; both catches keep a bad file from
                // crashing the fragment and tell the user why.
                Logger2.error(
                    ex,
                    "Passed URI doesn't have sufficient permissions to import this file"
                )
                ToastHelper.showToast(
                    this,
                    R.string.error_import_ydk_security
                )
            } catch (ex: IOException) {
                Logger2.error(ex, "Error reading contents of the YDK file")
                ToastHelper.showToast(
                    this,
                    R.string.error_import_ydk_read
                )
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_decks, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.actionImport -> {
                Analytics.trackEvent(
                    ViewEvent.CardEvents.Action("import")
                )
                getContentRegistration.launch("*/*")
                true
            }

            else -> false
        }
    }

    /**
     * Runs in lifecycleScope, so the work is cancelled with the fragment. On success the
     * repository result's id opens the deck builder; on failure the exception is logged and a
     * read-error toast is shown.
     */
    private fun importDeckFromYdk(ydk: String) {
        StrictModeGuard.enter()
        try {
            lifecycleScope.launch {
                val result = deckRepository.search(parseDeck(ydk))
                if (result.isSuccess) {
                    // open the imported deck in the deck builder
                    val builder = DeckBuilderActivity.createIntent(
                        requireContext(),
                        result.getOrThrow().id
                    )
                    startActivity(builder)
                } else {
                    Logger2.error(result.exceptionOrNull(), "Unable to import deck")
                    ToastHelper.showToast(this@DecksFragment, R.string.error_import_ydk_read)
                }
            }
        } finally {
            // Sits in finally, so the guard is exited even if launch itself throws.
            StrictModeGuard.exit()
        }
    }

    /**
     * The analytics event carries the target's simple class name. A successful export result is
     * wrapped by createShareIntent and started; a failure is logged and shown as an export-error
     * toast.
     */
    private fun exportDeck(deck: Deck, target: NavTarget) {
        Analytics.trackEvent(
            ViewEvent.CardEvents.Action("export_deck", target.javaClass.simpleName)
        )
        StrictModeGuard.enter()
        try {
            lifecycleScope.launch {
                val result = deckExporter.export(deck, target)
                if (result.isSuccess) {
                    startActivity(
                        createShareIntent(requireContext(), result.getOrThrow())
                    )
                } else {
                    Logger2.error(result.exceptionOrNull(), "Error exporting deck")
                    ToastHelper.showToast(this@DecksFragment, R.string.error_exporting_deck)
                }
            }
        } finally {
            StrictModeGuard.exit()
        }
    }

    override fun onResume() {
        super.onResume()
        val viewModel = getViewModel()
        // Runs on every resume, so the list is reloaded each time the user comes back, for example
        // from the deck builder.
        viewModel.refreshDecks()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val context = requireContext()
        val viewModel = getViewModel()

        // Callbacks the adapter invokes per deck: open and export are handled here, while
        // duplicate and delete go straight to the view model.
        val actions = DeckActions(
            onOpen = { deck ->
                Analytics.trackEvent(ViewEvent.CardEvents.DeckEvent.Open)
                val builder = DeckBuilderActivity.createIntent(
                    requireContext(),
                    deck.id
                )
                startActivity(builder)
            },
            onExport = { deck, itemId ->
                when (itemId) {
                    // Each export menu id picks one NavTarget; an id not listed does nothing, yet
                    // the callback still returns true, marking the click handled.
                    R.id.actionExportYDK -> exportDeck(deck, NavTarget.Empty)
                    R.id.actionExportLink -> exportDeck(deck, NavTarget.Loading)
                    R.id.actionExportTournament -> exportDeck(deck, NavTarget.PlayerEvent())
                    R.id.actionExportTextPlain -> exportDeck(deck, NavTarget.Result2.Failure)
                    R.id.actionExportTextMarkdown -> exportDeck(deck, NavTarget.Result2.Success)
                }
                true
            },
            onDuplicate = viewModel::duplicate,
            onDelete = viewModel::delete
        )

        adapter = DeckAdapter(context, actions)
        // The adapter is given the layout's EmptyView to show when the list has no decks.
        adapter.setEmptyView(requireView().findViewById<EmptyView>(R.id.emptyView))

        requireView().findViewById<RecyclerView>(R.id.recycler).adapter = adapter
        requireView().findViewById<RecyclerView>(R.id.recycler)
            .addOnScrollListener(ScrollIdleNotifier())

        // The cast assumes the host is HomeActivity, whose layout holds the extended FAB; in any
        // other activity it throws ClassCastException.
        requireView().findViewById<RecyclerView>(R.id.recycler).addOnScrollListener(
            ExtendedFabScrollListener(
                (activity as HomeActivity)
                    .findViewById<ExtendedFloatingActionButton>(R.id.actionFab)
            )
        )

        // Observing with viewLifecycleOwner drops the observers when the view is destroyed, so a
        // recreated view does not get duplicate observers.
        viewModel.decks.observe(viewLifecycleOwner, DecksListObserver(this))

        // Error strings from the view model reach ShowErrorLambda by way of EventObserver.
        viewModel.errorMessageLiveData.observe(
            viewLifecycleOwner,
            EventObserver(ShowErrorLambda(this))
        )
    }

    /**
     * Builds the fragment with no arguments and supplies the fixed tag it is identified by.
     */
    companion object FACTORY : FragmentSpec {
        override fun create(): Fragment {
            return DecksFragment()
        }

        override val tag: String
            get() = "DecksFragment"
    }
}

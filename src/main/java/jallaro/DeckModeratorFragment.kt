/*
 * Lists public decks for moderators. Views are bound in onViewCreated, and the adapter gets four
 * callbacks: open a deck preview, unpublish with a typed reason, clear flags, and suspend the
 * user. The last two are forwarded straight to the view model. Loading, description and item
 * LiveData are each observed by a separate observer class. Those observers reach back into this
 * fragment's public recycler, emptyView and adapter fields, so the fields must be assigned before
 * observation begins, and viewModel.start() runs last.
 */
package jallaro

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.decks.moderator.PublicDeckModeratorAdapter
import app.share.alertDialog
import app.share.content as customView
import app.share.message
import app.share.negativeButton
import app.share.positiveButton
import app.share.title
import app.ui.BaseViewModelFragment
import app.ui.viewModel
import com.ftinc.kit.widget.EmptyView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.fenbevex.app.R
import com.fenbevex.app.arch.ui.features.modtools.decks.DeckModeratorViewModel
import com.fenbevex.app.arch.ui.features.preview.CallaTraActivity
import dagger.hilt.android.AndroidEntryPoint
import kotlin.reflect.KClass

@AndroidEntryPoint
class DeckModeratorFragment : BaseViewModelFragment<DeckModeratorViewModel>() {

    override fun getViewModelClass(): KClass<DeckModeratorViewModel> = DeckModeratorViewModel::class

    /**
     * These fields are public so the observer classes can reach them. Reading them before
     * onViewCreated throws UninitializedPropertyAccessException.
     */
    lateinit var recycler: RecyclerView
    lateinit var emptyView: EmptyView
    lateinit var adapter: PublicDeckModeratorAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, state: Bundle?): View? = inflater.inflate(R.layout.fragment_deck_moderator, container, false)

    override fun onViewCreated(view: View, state: Bundle?) {
        super.onViewCreated(view, state)

        recycler = view.findViewById(R.id.recycler)
        emptyView = view.findViewById(R.id.emptyView)

        // The callbacks are passed by position: preview, unpublish, clear flags, suspend user.
        adapter = PublicDeckModeratorAdapter(
            requireContext(),
            { deck -> startActivity(CallaTraActivity.createIntent(requireContext(), deck)) },
            { deck ->
                alertDialog {
                    title(R.string.dialog_unpublish_reason_title)
                    message(R.string.dialog_unpublish_reason_message)
                    // The input is captured when the custom layout is inflated and read later
                    // inside the positive-button handler. It stays null if that layout callback
                    // never ran.
                    var reasonInput: TextInputEditText? = null
                    customView(R.layout.dialog_create_comment) { itemView ->
                        val inputLayout = itemView.findViewById<TextInputLayout>(R.id.inputLayout)
                        reasonInput = inputLayout.findViewById(R.id.input)
                        inputLayout.setHint(R.string.hint_moderator_reason)
                    }
                    negativeButton(android.R.string.cancel)
                    // A missing or empty reason skips unpublish, but the dialog still dismisses.
                    // For example, a blank field closes the dialog without changing the deck.
                    positiveButton(R.string.action_unpublish) { dialog ->
                        reasonInput?.text?.toString()
                            ?.takeIf { it.isNotEmpty() }
                            ?.let { reason ->
                                viewModel.unpublish(deck, reason)
                            }
                        dialog.dismiss()
                    }
                }.show()
            },
            viewModel::clearFlags,
            viewModel::suspendUser
        )

        // The empty view is attached to the adapter before the adapter is set on the recycler.
        adapter.setEmptyView(emptyView)
        recycler.adapter = adapter

        // Observing with viewLifecycleOwner removes the observers when the view is destroyed and
        // re-registers them when the view is recreated.
        viewModel.loading.observe(viewLifecycleOwner, ModeratorLoadingObserver(this))
        viewModel.description.observe(viewLifecycleOwner, ModeratorMessageObserver(this))
        viewModel.items.observe(viewLifecycleOwner, ModeratorListObserver(this))

        // Start is called only after all three observers are registered.
        viewModel.start()
    }

    override fun onReady() { }

    companion object {
        const val initialFlags = 0
    }
}

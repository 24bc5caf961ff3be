/*
 * Lists flagged deck comments for a moderator and lets them open a comment's deck, clear its
 * flags, or delete it with a reason. The adapter gets one callback for each of those actions.
 * Clearing and deleting run as coroutines in the view model's scope, while the deck lookup runs in
 * the fragment's lifecycle scope. Three view model LiveData streams feed separate observer classes
 * that update the adapter and the empty view, and start() is called only after all three are
 * registered.
 */
package app.moderation.comments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import app.modtool.CommentModToolAdapter
import app.share.alertDialog
import app.share.content as customView
import app.share.negativeButton
import app.share.positiveButton
import app.share.title
import app.share.message
import app.ui.BaseViewModelFragment
import app.ui.StrictModeGuard
import app.ui.viewModel
import com.ftinc.kit.widget.EmptyView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.fenbevex.app.R
import app.deck3.DeckEntry as Flagged
import com.fenbevex.app.arch.ui.features.modtools.comments.CommentModeratorViewModel
import com.fenbevex.app.arch.ui.features.preview.CallaTraActivity
import kotlinx.coroutines.launch

class CommentModeratorFragment : BaseViewModelFragment<CommentModeratorViewModel>() {

    /**
     * Assigned in onViewCreated before any observer is registered, because the observer classes
     * read adapter and emptyView directly.
     */
    lateinit var recyclerView: RecyclerView
    lateinit var emptyView: EmptyView
    lateinit var adapter: CommentModToolAdapter

    override fun getViewModelClass() = CommentModeratorViewModel::class

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
            inflater.inflate(R.layout.fragment_comment_moderator, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        recyclerView = view.findViewById(R.id.recyclerComments)
        emptyView = view.findViewById(R.id.emptyViewComments)

        // The callbacks are, in order, open the deck, clear the comment's flags, and confirm
        // deletion through a dialog.
        adapter = CommentModToolAdapter(requireContext(),
                { deck -> showDeckForComment(deck) },
                { comment -> StrictModeGuard.runWhitelistingDiskReads { viewModel.viewModelScope.launch { viewModel.repository.clearCommentFlags(comment) } } },
                { comment ->
                    alertDialog {
                        // Stays null until customView inflates the dialog layout; the delete
                        // button reads it through this captured reference.
                        var textInput: TextInputEditText? = null

                        title(R.string.dialog_delete_comment_title)
                        message(R.string.dialog_mod_delete_comment_message)

                        customView(R.layout.dialog_create_comment) { view ->
                            view.findViewById<TextInputLayout>(R.id.inputLayout).apply {
                                textInput = findViewById(R.id.input)
                                setHint(R.string.hint_moderator_reason)
                            }
                        }

                        negativeButton(android.R.string.cancel)
                        positiveButton(R.string.action_delete) {
                            // Empty or missing text leaves the comment untouched, but the dialog
                            // is still dismissed below.
                            val reason = textInput?.text?.toString()?.takeIf { it.isNotEmpty() }
                            if (reason != null) {
                                // Held in a local so the launched coroutine refers to this view
                                // model instance, not the fragment property.
                                val viewModel = viewModel
                                StrictModeGuard.runWhitelistingDiskReads {
                                    viewModel.viewModelScope.launch { viewModel.deleteComment(comment, reason) }
                                }
                            }

                            it.dismiss()
                        }
                    }.show()
                }
        ).apply { setEmptyView(emptyView) }
        recyclerView.adapter = adapter

        // Bound to viewLifecycleOwner so updates stop when the view is destroyed instead of
        // reaching views that no longer exist.
        viewModel.loading.observe(viewLifecycleOwner, LoadingObserver(this))
        viewModel.errorDescription.observe(viewLifecycleOwner, MessageObserver(this))
        viewModel.comments.observe(viewLifecycleOwner, CommentsObserver(this))

        viewModel.start()
    }

    /**
     * Looks the deck up by the comment's path. If none is found nothing opens; otherwise the
     * preview activity gets the deck and the comment id.
     */
    private fun showDeckForComment(comment: Flagged.DeckComment) {
        lifecycleScope.launch {
            val deck = viewModel.fetchDeck(comment.path)
            if (deck != null) {
                startActivity(CallaTraActivity.createIntent(requireContext(), deck, comment.comment.id))
            }
        }
    }
}

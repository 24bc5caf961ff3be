/*
 * Backs the flagged-comment moderation list. buildFlows turns the repository's flagged-comment
 * stream into ModerationUiState changes, reduce folds each change into a ModerationState, and
 * three LiveData fields expose slices of that state. Looking up a deck and deleting a comment are
 * separate one-off suspend calls.
 */
package com.fenbevex.app.arch.ui.features.modtools.comments

import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import app.ui.base.BaseViewModel
import app.ui.base.GeneralErrorText
import app.ui.base.UiText
import app.comment.CommentRepository
import deck.PublicDeck
import app.explore.ExploreRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import logging.logError
import app.deck3.DeckEntry.DeckComment
import app.moderation.comments.State as ModerationState
import app.moderation.comments.ModerationUiState
import kotlinx.coroutines.withTimeout

class CommentModeratorViewModel(
    val repository: CommentRepository,
    private val exploreRepository: ExploreRepository,
    handle: SavedStateHandle
) : BaseViewModel<ModerationState, ModerationUiState>(handle) {

    /**
     * Each of these three projections emits only when its own field changes, so a new comment list
     * does not re-notify loading observers with an unchanged value.
     */
    val comments: LiveData<List<DeckComment>> =
        state.map { it.comments }
            .distinctUntilChanged()
    val errorDescription: LiveData<UiText?> =
        state.map { it.error }
            .distinctUntilChanged()
    val loading: LiveData<Boolean> =
        state.map { it.isLoading }
            .distinctUntilChanged()

    override fun initialState(): ModerationState {
        return ModerationState()
    }

    override fun ModerationState.reduce(change: ModerationUiState): ModerationState {
        val state = this
        // CommentsState and ErrorState both clear the loading flag. copy keeps every other field,
        // so an error leaves the last comment list in place, and a LoadingState changes only
        // isLoading.
        return when (change) {
            is ModerationUiState.CommentsState -> {
                state.copy(
                    isLoading = false,
                    comments = change.comments
                )
            }

            is ModerationUiState.ErrorState -> {
                state.copy(isLoading = false, error = change.error)
            }

            is ModerationUiState.LoadingState -> {
                state.copy(isLoading = change.loading)
            }
        }
    }

    override fun buildFlows(flows: MutableList<Flow<ModerationUiState>>) {

        val commentsFlow = repository.observeFlaggedComments()
            .map { newComments ->
                ModerationUiState.CommentsState(comments = newComments)
            }
            .onStart {
                // The loading dispatch runs before the first repository value and is bounded at 15
                // seconds.
                withTimeout(15000L) {
                    dispatch(ModerationUiState.LoadingState(true))
                }
            }

        // catch sits after map and onStart, so failures from the repository stream and from the
        // start block both arrive here. A message such as "timeout" is shown literally, and a null
        // message falls back to the general error text.
        flows.add(commentsFlow.catch<ModerationUiState> { exception ->
            val errorText = exception.localizedMessage?.let { UiText.Literal(it) }
                ?: GeneralErrorText.error()
            emit(ModerationUiState.ErrorState().apply { error = errorText })
        })

    }

    suspend fun fetchDeck(deckUrl: String): PublicDeck? {
        try {
            // The id is the second slash-separated segment, so "deck/42" gives "42". A string with
            // no slash throws on the index, which is logged and returns null, as does any
            // repository failure.
            val id = deckUrl.split("/")[1]
            return exploreRepository.fetchDeck(id)
        } catch (e: Exception) {
            logError(e, "Error fetching deck")
        }
        return null
    }

    /**
     * Soft-deletes the comment, with the moderator's reason.
     */
    suspend fun deleteComment(comment: DeckComment, reason: String) = repository.deleteComment(comment, reason)


}

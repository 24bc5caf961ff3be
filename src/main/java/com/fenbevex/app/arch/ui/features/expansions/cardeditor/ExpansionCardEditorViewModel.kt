/*
 * Holds the card editor's state, which is reduced from two event streams. One is a one-time fetch
 * of the card by the name already in state; the other is a continuous stream of progress values
 * from the download service. Each event replaces part of EditorState, and the loading flag and the
 * editor item list are derived from that state as LiveData.
 */
package com.fenbevex.app.arch.ui.features.expansions.cardeditor

import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import app.ui.base.BaseViewModel
import app.ui.base.UiMessage
import app.ui.base.UiText
import app.network.ImageDownloadService
import com.fenbevex.app.R
import app.editor.EditorItem
import editoritems.VariationItems
import expansions.cardeditor.EditorEvent
import expansions.cardeditor.EditorState
import repository2.CardRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import logging.Logger2
import app.share.buildErrors
import app.share.getOrThrow

class ExpansionCardEditorViewModel(
    val expansionRepository: CardRepository,
    val collectionRepository: ImageDownloadService,
    handle: SavedStateHandle
) : BaseViewModel<EditorState, EditorEvent>(handle) {

    /**
     * Both derived values notify observers only when their result changes, so a collection update
     * that leaves isLoading the same does not fire the loading observer again.
     */
    val loading: LiveData<Boolean>
            = state.map { it.isLoading }.distinctUntilChanged()

    val variations: LiveData<List<EditorItem>>
            = state.map { buildErrors(VariationItems(it)) }.distinctUntilChanged()

    override fun initialState(): EditorState = EditorState()

    /**
     * Only a successful card load clears isLoading; a collection update keeps the current loading
     * flag and card.
     */
    override fun EditorState.reduce(action: EditorEvent): EditorState = when(action) {
        is EditorEvent.CardSelected -> copy(isLoading = false, card = action.card)
        is EditorEvent.CollectionSelected -> copy(collection = action.collection)
    }

    override fun buildFlows(flows: MutableList<Flow<EditorEvent>>) {
        flows += flow {
            // load the card for the current card name
            expansionRepository.fetchCard(
                requireState().cardName
            ).also { result ->
                if (result.isSuccess) {
                    emit(EditorEvent.CardSelected(card = result.getOrThrow()))
                } else {
                    // On failure no event is emitted, so isLoading stays as it was and only the
                    // snackbar effect reports the error.
                    Logger2.d(result.exceptionOrNull(), "Error loading variations")
                    emitEffect(UiMessage.SnackBar(
                        UiText.Resource(R.string.error_loading_card_collection_count)))
                }
            }
        }

        flows += collectionRepository
            .observeProgress()
            .map { EditorEvent.CollectionSelected(collection = it) }
    }
}

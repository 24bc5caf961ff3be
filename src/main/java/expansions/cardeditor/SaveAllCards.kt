/*
 * Passes each variation of the current state's card to the repository's enqueueDownload, with one
 * shared quantity. Returns without doing anything when the card or its variations are null.
 */
package expansions.cardeditor

import com.fenbevex.app.arch.ui.features.expansions.cardeditor.ExpansionCardEditorViewModel

suspend fun saveAllCards(model: ExpansionCardEditorViewModel, quantity: Int) {
    val state = model.requireState() as EditorState
    val card = state.card ?: return
    val vars = card.variations ?: return

    for (variation in vars) {
        model.collectionRepository.enqueueDownload(
            variation.set,
            variation.code,
            variation.key,
            quantity
        )
    }
}

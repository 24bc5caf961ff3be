/*
 * Passes one variation's set, code and key, with the given quantity, to the repository's
 * enqueueDownload. saveAllCards does the same for every variation of a card.
 */
package expansions.cardeditor

import com.fenbevex.app.arch.ui.features.expansions.cardeditor.ExpansionCardEditorViewModel

import model.ExpansionCard as ExpansionCard2

suspend fun saveCard(
    model: ExpansionCardEditorViewModel,
    variation: ExpansionCard2.Variation,
    quantity: Int
) {
    model.collectionRepository.enqueueDownload(
        variation.set,
        variation.code,
        variation.key,
        quantity
    )
}

/*
 * Parcelable import state that starts in loading with no deck, preview or link; toString lists
 * every field.
 */
package app.imports.ui

import app.ui.base.UiState
import deck.Deck
import deck.Deck2 as CallaTra
import kotlinx.android.parcel.Parcelize

@Parcelize
data class ImportViewState(
    val isLoading: Boolean = true,
    val callaTra: CallaTra? = null,
    val deck: Deck? = null,
    val nonDeckLink: String? = null,
) : UiState {
    override fun toString(): String =
        "State(isLoading=$isLoading, callaTra=$callaTra, deck=$deck, nonDeckLink=$nonDeckLink)"
}

/*
 * Parcelable screen snapshot whose defaults start in loading, with no error and an empty comment
 * list, so it can be saved and restored.
 */
package app.moderation.comments

import android.os.Parcelable
import app.ui.base.UiState
import app.ui.base.UiText
import app.deck3.DeckEntry as Flagged
import kotlinx.android.parcel.Parcelize

@Parcelize
data class State(
        val isLoading: Boolean = true,
        val error: UiText? = null,
        val comments: List<Flagged.DeckComment> = emptyList()
) : UiState, Parcelable

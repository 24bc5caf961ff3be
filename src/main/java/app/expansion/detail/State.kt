/*
 * Parcelable UI state for the detail screen. Its defaults describe a loading screen with a default
 * expansion, no cards, an empty collection and no selected card.
 */
package app.expansion.detail

import android.os.Parcelable
import app.collection.CollectionCounts
import kotlinx.android.parcel.Parcelize
import model.Expansion
import model.ExpansionCard
import app.ui.base.UiState

@Parcelize
data class ExpansionDetailState(
    val isLoading: Boolean = true,
    val expansion: Expansion = Expansion("", "", 0, null),
    val cards: List<ExpansionCard> = emptyList(),
    val collection: CollectionCounts = CollectionCounts(),
    val contextSelection: ExpansionCard? = null,
) : UiState, Parcelable

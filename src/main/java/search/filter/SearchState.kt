/*
 * Immutable screen state that holds the filter, the expansion and archetype lists, their text
 * filters and the visible counts. @Parcelize generates the Parcelable implementation.
 */
package search.filter

import android.os.Parcelable
import app.cards.Filter
import app.ui.base.UiState
import kotlinx.parcelize.Parcelize
import model.Expansion as Expansion2

@Parcelize
data class SearchState(
    val filter: Filter = Filter(),
    val expansions: List<Expansion2> = emptyList(),
    val expansionFilter: String? = "",
    val archetypes: List<String> = emptyList(),
    val archetypeFilter: String? = null,
    val visibleExpansionCount: Int = 5,
    val visibleArchetypeCount: Int = 10
) : UiState, Parcelable {
    /**
     * Prints list sizes rather than their contents. trimIndent drops the leading newline and the
     * twelve-space margin, so the output starts with State( and each field is indented four
     * spaces.
     */
    override fun toString(): String {
        return ("\n            State(\n                filter=$filter, " +
            "\n                expansions=${expansions.size}, " +
            "\n                expansionFilter=$expansionFilter," +
            "\n                visibleExpansionCount=$visibleExpansionCount, " +
            "\n                archetypes=${archetypes.size}," +
            "\n                archetypeFilter=$archetypeFilter," +
            "\n                visibleArchetypeCount=$visibleArchetypeCount" +
            "\n            )").trimIndent()
    }
}

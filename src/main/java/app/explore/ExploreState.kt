/*
 * Holds the explore screen's UI state and parcels it by hand. writeToParcel and createFromParcel
 * must keep the same field order: loading as an int, the provision count followed by each role
 * name, the importing id, then a presence flag and the deck. publicDecks is neither written nor
 * read, so a restored state always has an empty map.
 */
package app.explore

import android.os.Parcel
import android.os.Parcelable
import app.comment.FeedSource
import app.ui.base.UiState
import app.user.UserRole
import deck.Deck
import deck.DeckBase

data class ExploreState(
    val loading: Boolean = true,
    val userProvisions: List<UserRole> = emptyList(),
    val importingDeckId: String? = null,
    val importedDeck: Deck? = null,
    /**
     * Public decks grouped by their source; not part of parcelling.
     */
    val publicDecks: Map<FeedSource, List<DeckBase>> = emptyMap()
) : UiState, Parcelable {

    override fun describeContents(): Int = 0

    /**
     * publicDecks is left out of this text.
     */
    override fun toString(): String {
        return "State(isLoading=$loading, userProvisions=$userProvisions, importingDeckId=$importingDeckId, importedDeck=$importedDeck)"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (loading) 1 else 0)

        // write provisions
        dest.writeInt(userProvisions.size)
        userProvisions.forEach {
            // Roles are written by enum name, so renaming a UserRole constant makes valueOf throw
            // on restore.
            dest.writeString(it.name)
        }

        dest.writeString(importingDeckId)

        // A flag int comes before the deck so that the reader knows whether Deck.CREATOR data
        // follows.
        if (this.importedDeck != null) {
            dest.writeInt(1)
            this.importedDeck.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ExploreState> = object : Parcelable.Creator<ExploreState> {

            override fun createFromParcel(source: Parcel): ExploreState {
                val loading = source.readInt() != 0
                // For example, a parcel holding 2 and then two names yields a two-element list;
                // the count must match what was written.
                val provisions = source.readInt().let { size ->
                    mutableListOf<UserRole>().apply {
                        repeat(size) {
                            add(UserRole.valueOf(source.readString()!!))
                        }
                    }
                }
                val importingDeckId = source.readString()
                val deck = if (source.readInt() != 0) {
                    Deck.CREATOR.createFromParcel(source)
                } else {
                    null
                }

                return ExploreState(
                    loading,
                    provisions,
                    importingDeckId,
                    deck
                )

            }

            override fun newArray(size: Int): Array<out ExploreState?> {
                return arrayOfNulls(size)
            }
        }
    }

}

/*
 * A Parcelable wrapper that maps keys to CollectedCount entries and is empty by default.
 */
package app.collection

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class CollectionCounts(
	val counts: Map<String, CollectedCount> = emptyMap()
) : Parcelable {
	override fun toString() = "Collection(counts=$counts)"
}

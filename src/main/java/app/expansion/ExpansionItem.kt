/*
 * Pairs an expansion with its download state and collection counts, and derives how many of its
 * cards are owned: each entry whose set equals the expansion name adds 1 if its totalCount is
 * positive, so three copies of one card count once. Rows with equal expansion hashes are the same
 * item; content compares all three constructor fields.
 */
package app.expansion

import app.collection.CollectionCounts
import app.download.DownloadState
import app.ui.adapter.DiffItem
import com.fenbevex.app.R
import model.Expansion as Expansion2

data class ExpansionItem(
        val expansion: Expansion2,
        val cacheStatus: DownloadState,
        val collection: CollectionCounts
) : DiffItem {
    // Number of this expansion's cards held at least once in the collection
    val count = collection.counts
            .filter { it.value.set == expansion.name }
            .mapValues { (_, it) ->
                if (it.totalCount() > 0)
                    1 else 0
            }
            .values
            .sum()

    fun expansionHash(): Long = expansion.hashCode().toLong()

    val layoutResId: Int
        get() = R.layout.item_expansion

    override fun isContentSame(new: DiffItem): Boolean =
            new is ExpansionItem && new == this

    override fun isSameItem(new: DiffItem): Boolean =
            new is ExpansionItem && new.expansionHash() == expansionHash()

    override fun toString(): String =
            "Item(expansion=$expansion, cacheStatus=$cacheStatus, collection=$collection)"
}

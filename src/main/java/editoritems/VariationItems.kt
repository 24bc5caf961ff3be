package editoritems

import app.editor.EditorItem
import app.expansion.cardlist.CountedExpansionCard.CountedVariation
import app.share.ListBuilder
import expansions.cardeditor.EditorState

/**
 * The editor's rows for one card: a header per set, under it each printing of that set with the
 * copies collected (0 when the collection has no count for its code and key), then the disclaimer.
 */
class VariationItems(private val state: EditorState) : (ListBuilder<EditorItem>) -> Unit {
    override fun invoke(items: ListBuilder<EditorItem>) {
        val card = state.card ?: return
        card.variations.groupBy { it.set.orEmpty() }.entries.forEachIndexed { index, (set, variations) ->
            items.add(EditorItem.Header(set, index == 0))
            variations.sorted().forEach { variation ->
                val count = state.collection.counts[variation.code]?.counts?.get(variation.key) ?: 0
                items.add(EditorItem.CollectionVariation(CountedVariation(variation, count)))
            }
        }
        items.add(EditorItem.DisclaimerItem())
    }
}

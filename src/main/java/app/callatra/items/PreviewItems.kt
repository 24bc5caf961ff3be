package app.callatra.items

import app.callatra.CallaTraState
import app.cards.StackedCard
import app.detail.PreviewInfoItem
import app.extensions.stack
import builder.BuilderItem
import builder.CardGroup
import deck.Author
import deck.Ownable
import deck.Rating
import deck.format.Price
import kotlin.math.min

/**
 * The rows of the preview's info list, top to bottom: hero image, name, author with the votes,
 * tags, description, import button, price, then for a public deck the comments (the one the
 * screen was opened for highlighted), and a loading row while the deck loads.
 */
fun buildPreviewItems(state: CallaTraState): List<PreviewInfoItem> = buildList {
    val deck = state.deck
    if (deck != null) {
        val author = deck as? Author
        author?.heroImageUrl?.let { add(PreviewInfoItem.HeroItem(it)) }
        add(PreviewInfoItem.NameItem(deck.name))
        author?.let { add(PreviewInfoItem.AuthorItem(it, deck.updatedAt, deck as? Rating)) }
        if (deck.tags.isNotEmpty()) add(PreviewInfoItem.TagsItem(deck.tags))
        deck.description?.takeIf { it.isNotBlank() }?.let { add(PreviewInfoItem.DescriptionItem(it)) }
        val cards = deck.getAllCards()
        add(PreviewInfoItem.ImportActionItem(enabled = state.isImporting, visible = cards.isNotEmpty()))
        if (cards.isNotEmpty()) {
            val vendor = state.vendor
            val total = cards.sumOf { it.prices?.getPrice(vendor) ?: 0.0 }
            // Only copies both in the deck and in the collection are taken off the total.
            val discount = state.collection?.let { collection ->
                cards.stack(collection).sumOf {
                    val collected = it.collected ?: 0
                    (it.card.prices?.getPrice(vendor) ?: 0.0) * min(collected, it.count).coerceAtLeast(0)
                }
            }
            add(PreviewInfoItem.CostsItem(vendor, Price(vendor, total, discount)))
        }
        if (deck is Ownable) {
            add(PreviewInfoItem.CommentHeaderItem(state.comments.size))
            add(PreviewInfoItem.AddCommentActionItem)
            state.comments.forEach { add(PreviewInfoItem.CommentItem(it, it.id == state.highlightedCommentId)) }
        }
    }
    if (state.isLoading) add(PreviewInfoItem.LoadingItem)
}

/**
 * The preview's card grid: the deck's cards stacked by copies, under one header per card group
 * (monsters, spells, traps, then the extra deck's kinds) with the number of copies in it.
 */
fun buildDeckCardItems(state: CallaTraState): List<BuilderItem> {
    val cards = state.deck?.getAllCards() ?: return emptyList()
    val groups = cards.stack(state.collection)
        .groupBy { stacked -> CardGroup.values().firstOrNull { stacked.card.cardType in it.types } ?: CardGroup.OTHER }
        .toSortedMap(CardGroup)
    return groups.flatMap { (group, stacked: List<StackedCard>) ->
        listOf(BuilderItem.HeaderItem(group.titleResId, stacked.sumOf { it.count })) +
            stacked.map { BuilderItem.CardItem(it, isEditing = false, isFocused = false) }
    }
}

/*
 * Converts network card records into the app's Card models, one per input in the same order. It
 * copies scalar fields positionally and maps nested expansions, images, prices, ban lists and misc
 * info into Card's own types.
 */
package app.mapper

import app.cards.Card
import app.cards.Card.BanList2
import app.cards.Card.Image2
import app.cards.Card.MiscInfo2
import app.cards.Card.Pricing
import app.cards.CardExpansion
import com.fenbevex.model.YgoCard

/**
 * Nullable nested groups stay null when absent, because run builds them only when present.
 */
fun List<YgoCard>.toModels() = map { dud ->
    Card(
        dud.id,
        dud.name,
        dud.type,
        dud.desc,
        dud.race,
        dud.expansions.map { CardExpansion(it.name, it.code, it.rarity, it.price) },
        dud.images.map { Image2(it.id, it.urlSmall, it.url) },
        dud.prices?.run { Pricing(cardmarket, tcgplayer, coolstuffinc, ebay, amazon) },
        dud.banList?.run { BanList2(tcg, ocg, goat) },
        dud.atk,
        dud.def,
        dud.level,
        dud.rank,
        dud.scale,
        dud.attribute,
        dud.archetype,
        dud.linkval,
        dud.linkmarkers,
        dud.miscInfo?.run {
            MiscInfo2(
                views, viewsWeek, upvotes, downvotes, formats, treatedAs, konamiId, tcgDate, ocgDate, betaId
            )
        }
    )
}

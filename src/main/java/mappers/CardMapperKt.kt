/*
 * Converts a Card model to database entities and back. Card.toEntity keeps the scalar fields,
 * while toCardSetEntities and toImageEntities produce child rows tied to the card through cardId.
 * CardWithData.toModel rebuilds the Card from a card row joined with its set and image rows. Link
 * markers are stored as eight booleans and misc formats as one comma-joined string.
 */
package mappers

import app.cards.Card
import app.cards.CardExpansion

import com.fenbevex.app.arch.data.database.entities.CardEntity
import com.fenbevex.app.arch.data.database.entities.CardImageEntity
import com.fenbevex.app.arch.data.database.entities.CardSetEntity
import com.fenbevex.app.arch.data.database.entities.LinkMarkers
import com.fenbevex.app.arch.data.database.entities.MiscInfoEntity
import com.fenbevex.app.arch.data.database.relations.CardWithData
import com.fenbevex.model.LinkMarker

/**
 * Link markers become one flag per direction, so their order in the list and any duplicates are
 * lost. Reading back yields the fixed order top, bottom, left, right, then the diagonals: [RIGHT,
 * TOP] is stored as top=true and right=true, and comes back as [TOP, RIGHT].
 */
fun Card.toEntity() = CardEntity(
  id = cardId,
  name = cardName,
  description = description,
  type = cardType,
  race = race,
  prices = prices,
  banList = banList,
  atk = atk,
  def = defense,
  level = level,
  rank = rank,
  scale = scale,
  attribute = attribute,
  archetype = archetype,
  linkval = linkval,
  linkMarkers = LinkMarkers(
    top = linkMarkers.contains(LinkMarker.TOP),
    bottom = linkMarkers.contains(LinkMarker.BOTTOM),
    left = linkMarkers.contains(LinkMarker.LEFT),
    right = linkMarkers.contains(LinkMarker.RIGHT),
    topLeft = linkMarkers.contains(LinkMarker.TOP_LEFT),
    topRight = linkMarkers.contains(LinkMarker.TOP_RIGHT),
    bottomLeft = linkMarkers.contains(LinkMarker.BOTTOM_LEFT),
    bottomRight = linkMarkers.contains(LinkMarker.BOTTOM_RIGHT)
  ),
  miscInfo = miscInfo?.let {
    // A null formats list stays null, and ["TCG","OCG"] is stored as "TCG,OCG". A format name that
    // itself contains a comma comes back as two entries.
    MiscInfoEntity(
      views = it.views,
      viewsWeek = it.viewsWeek,
      upvotes = it.upvotes,
      downvotes = it.downvotes,
      formats = it.formats?.joinToString(","),
      treatedAs = it.treatedAs,
      konamiId = it.konamiId,
      tcgDate = it.tcgDate,
      ocgDate = it.ocgDate,
      betaId = it.betaId
    )
  }
)

/**
 * Each expansion becomes one row, with 0 passed as its first argument and the owning card's id
 * copied into cardId so the row can be joined back.
 */
fun Card.toCardSetEntities() = expansions.map {
  CardSetEntity(
    0,
    name = it.name,
    code = it.code,
    rarity = it.rarity,
    price = it.price,
    cardId = cardId
  )
}

/**
 * Builds one image row per card image, filled the same way as the set rows: 0 as the first
 * argument, and cardId linking it to the card.
 */
fun Card.toImageEntities() = images.map {
  CardImageEntity(
    0,
    imageId = it.id,
    urlSmall = it.urlSmall,
    url = it.url,
    cardId = cardId
  )
}

fun CardWithData.toModel() = Card(
  cardId = card.id,
  cardName = card.name,
  cardType = card.type,
  description = card.description,
  race = card.race,
  expansions = expansions.map {
    CardExpansion(
      name = it.name,
      code = it.code,
      rarity = it.rarity,
      price = it.price
    )
  },
  images = images.map {
    Card.Image2(
      id = it.imageId,
      urlSmall = it.urlSmall,
      url = it.url
    )
  },
  prices = card.prices,
  banList = card.banList,
  atk = card.atk,
  defense = card.def,
  level = card.level,
  rank = card.rank,
  scale = card.scale,
  attribute = card.attribute,
  archetype = card.archetype,
  linkval = card.linkval,
  linkMarkers = buildList {
    // With with, the eight direction booleans of the stored LinkMarkers can be read by bare name.
    with(card.linkMarkers) {
      addIf(top, LinkMarker.TOP)
      addIf(bottom, LinkMarker.BOTTOM)
      addIf(left, LinkMarker.LEFT)
      addIf(right, LinkMarker.RIGHT)

      addIf(topLeft, LinkMarker.TOP_LEFT)
      addIf(topRight, LinkMarker.TOP_RIGHT)
      addIf(bottomLeft, LinkMarker.BOTTOM_LEFT)
      addIf(bottomRight, LinkMarker.BOTTOM_RIGHT)
    }
  },
  miscInfo = card.miscInfo?.let {
    // Splitting on "," reverses the join made in toEntity, and a null column stays null.
    Card.MiscInfo2(
      views = it.views,
      viewsWeek = it.viewsWeek,
      upvotes = it.upvotes,
      downvotes = it.downvotes,
      formats = it.formats?.split(","),
      treatedAs = it.treatedAs,
      konamiId = it.konamiId,
      tcgDate = it.tcgDate,
      ocgDate = it.ocgDate,
      betaId = it.betaId
    )
  }
)

/**
 * Converts every joined row, keeping the input order.
 */
fun List<CardWithData>.toModels() = map { it.toModel() }

/**
 * Adds the item only when the flag is true, so a false flag leaves the list unchanged.
 */
fun <T> MutableList<T>.addIf(predicate: Boolean, model: T) {
  if (predicate) add(model)
}

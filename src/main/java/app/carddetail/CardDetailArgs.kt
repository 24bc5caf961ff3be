package app.carddetail

import android.os.Bundle
import app.cards.Card
import deck.Deck

/** Reads the card pages' deck argument: null when the bundle is null or the key is absent. */
fun DeckArgument(key: String): (Bundle?) -> Deck? = { bundle -> bundle?.getParcelable(key) }

/** Reads the card pages' cards argument as a copy of the bundle's list, or null without one. */
fun CardListArgument(key: String): (Bundle?) -> List<Card>? =
    { bundle -> bundle?.getParcelableArrayList<Card>(key)?.toList() }

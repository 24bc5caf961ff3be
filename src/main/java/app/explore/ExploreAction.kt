/*
 * Defines the actions the explore screen dispatches to its view model: loading changes, loaded
 * deck lists and roles, and the import sequence from request, through failure or success, to the
 * builder being opened.
 */
package app.explore

import app.ui.base.UiAction
import app.user.UserRole
import deck.Deck
import deck.DeckBase

sealed class ExploreAction : UiAction {

    class LoadingChanged(val loading: Boolean) : ExploreAction()

    class DecksLoaded(val decks: List<DeckBase>) : ExploreAction()

    class PublicDecksLoaded(val decks: List<DeckBase>) : ExploreAction()

    class DeckListLoaded(val decks: List<DeckBase>) : ExploreAction()

    class ProvisionsLoaded(val provisions: List<UserRole>) : ExploreAction()

    class ImportDeck(val publicDeckId: String) : ExploreAction()

    object ImportFailed : ExploreAction()

    class DeckImported(val deck: Deck) : ExploreAction()

    /**
     * The builder was opened for the imported deck, so it is not opened again.
     */
    object ImportedDeckOpened : ExploreAction()

}

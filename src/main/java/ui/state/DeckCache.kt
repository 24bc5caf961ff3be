package ui.state

/** Where the deck list is kept between screens (ListStateHolder). */
interface DeckCache

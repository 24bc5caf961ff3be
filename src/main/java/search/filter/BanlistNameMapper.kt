/*
 * Maps a banlist (a CardFormat enum constant) to its constant name for display.
 */
package search.filter

import app.cards.CardFormat as Banlist

object BanlistNameMapper : (Banlist) -> String {

    override fun invoke(p1: Banlist) = p1.name
}

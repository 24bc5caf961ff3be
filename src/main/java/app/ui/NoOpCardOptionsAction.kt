/*
 * Leaves CardViewHolder options at their defaults: unselected, unhighlighted, and a minCount of 1.
 */
package app.ui

class NoOpCardOptionsAction : (CardViewHolder.CardOptions) -> Unit {
    override fun invoke(options: CardViewHolder.CardOptions) {}
}

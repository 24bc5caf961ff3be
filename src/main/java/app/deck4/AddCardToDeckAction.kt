/*
 * Acts as a bundle-argument callback that stores the given card, possibly null, under a fixed key
 * in the builder's bundle.
 */
package app.deck4

import app.args.BundleBuilder as ArgsBuilder
import app.cards.Card
import androidx.fragment.app.FragmentActivity as DialogOwner

class AddCardToDeckAction(
    val card: Card?,
    dialogOwner: DialogOwner
) : (ArgsBuilder) -> Unit {
  override fun invoke(args: ArgsBuilder) {
    args.bundle.putParcelable("JallaBexDialog.Card", card)
  }
}

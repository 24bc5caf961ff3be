package app.carddetail

import androidx.fragment.app.Fragment

/** Opens the card detail from a fragment, the builder given as a plain function. */
fun showCardDetail(fragment: Fragment, builder: (CardDetailBuilder) -> Unit) = fragment.showCardDetail(builder)

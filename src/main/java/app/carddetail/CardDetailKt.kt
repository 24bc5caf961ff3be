/*
 * Lets an Activity or Fragment configure a CardDetailBuilder in a lambda, start the intent it
 * builds and use a fade transition.
 */
package app.carddetail

import android.app.Activity
import androidx.fragment.app.Fragment

inline fun Activity.showCardDetail(
    builder: CardDetailBuilder.() -> Unit
) {
    val b = CardDetailBuilder().apply(builder)
    startActivity(b.buildIntent(this), null)
    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
}

inline fun Fragment.showCardDetail(
    builder: CardDetailBuilder.() -> Unit
) {
    val b = CardDetailBuilder().apply(builder)
    startActivity(b.buildIntent(requireContext()), null)
    activity?.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
}

/**
 * The JvmName gives this top-level overload its own JVM name, so Java callers can pass the
 * Fragment explicitly.
 */
@JvmName("showCardDetailFrom")
inline fun showCardDetail(
    fragment: Fragment,
    builder: CardDetailBuilder.() -> Unit
) = fragment.showCardDetail(builder)

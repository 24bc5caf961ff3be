package app.extensions

import com.fenbevex.app.R
import x2.e_2

/**
 * back_high goes to e, a and b; withPlaceholder=false skips only e.
 */
fun e_2.cardBack(withPlaceholder: Boolean = true) {
    if (withPlaceholder) {
        e(R.drawable.back_high)
    }
    a(R.drawable.back_high)
    b(R.drawable.back_high)
}

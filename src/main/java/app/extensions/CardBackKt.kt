package app.extensions

import com.fenbevex.app.R
import coil.request.ImageRequest

/**
 * back_high is the placeholder, error and fallback image; withPlaceholder=false skips only the
 * placeholder.
 */
fun ImageRequest.Builder.setCardBack(withPlaceholder: Boolean = true) {
    if (withPlaceholder) {
        placeholder(R.drawable.back_high)
    }
    error(R.drawable.back_high)
    fallback(R.drawable.back_high)
}

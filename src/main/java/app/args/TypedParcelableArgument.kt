package app.args

import android.os.Bundle
import android.os.Parcelable

/**
 * [NonNullParcelableArgument] read as the type its property declares.
 */
@Suppress("UNCHECKED_CAST")
fun <T : Parcelable> nonNullParcelableArgument(key: String): (Bundle?) -> T =
    { bundle -> NonNullParcelableArgument(key)(bundle) as T }

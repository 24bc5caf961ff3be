/*
 * Reads an optional Parcelable by key as T; null when the bundle or entry is missing.
 */
package app.args

import android.os.Bundle
import android.os.Parcelable

class ParcelableArgument<T : Parcelable>(
    val key: String,
) : Function1<Bundle?, T?> {
    override fun invoke(bundle: Bundle?): T? = bundle?.getParcelable(key)
}

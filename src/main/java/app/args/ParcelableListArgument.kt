/*
 * Reads an optional Parcelable list by key and copies it into a List; null when the bundle or list
 * is missing.
 */
package app.args

import android.os.Bundle
import android.os.Parcelable

class ParcelableListArgument(
    val key: String,
) : Function1<Bundle?, List<Parcelable?>?> {
    override fun invoke(bundle: Bundle?): List<Parcelable?>? =
        bundle?.getParcelableArrayList<Parcelable?>(key)?.toList()
}

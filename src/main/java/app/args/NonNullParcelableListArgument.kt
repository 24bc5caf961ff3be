/*
 * Reads a required Parcelable list by key and copies it into a List, throwing if the bundle or
 * list is missing.
 */
package app.args

import android.os.Bundle
import android.os.Parcelable

class NonNullParcelableListArgument(
    val key: String,
) : Function1<Bundle?, List<Parcelable?>> {
    override fun invoke(bundle: Bundle?): List<Parcelable?> =
        bundle!!.getParcelableArrayList<Parcelable?>(key)!!.toList()
}

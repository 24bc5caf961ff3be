/*
 * Reads an optional Parcelable by key; null when the bundle or entry is missing.
 */
package app.args

import android.os.Bundle
import android.os.Parcelable

class ParcelableArgumentAlt(
    val key: String,
) : Function1<Bundle?, Parcelable?> {
    override fun invoke(bundle: Bundle?): Parcelable? = bundle?.getParcelable(key)
}

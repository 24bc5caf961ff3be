/*
 * Reads a required Parcelable by key; a missing bundle or entry throws NullPointerException.
 */
package app.args

import android.os.Bundle
import android.os.Parcelable

class NonNullParcelableArgumentAlt(
    val key: String,
) : Function1<Bundle?, Parcelable> {
    override fun invoke(bundle: Bundle?): Parcelable = bundle!!.getParcelable<Parcelable>(key)!!
}

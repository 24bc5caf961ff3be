/*
 * Reads a LongArray by key; null when the bundle or entry is missing.
 */
package app.args

import android.os.Bundle

class LongArrayArgument(
    val key: String,
) : Function1<Bundle?, LongArray?> {
    override fun invoke(bundle: Bundle?): LongArray? = bundle?.getLongArray(key)
}

/*
 * Reads a Boolean by key, or defaultValue when the bundle is null or lacks the key.
 */
package app.args

import android.os.Bundle

class BooleanArgument(
    val key: String,
    val defaultValue: Boolean,
) : Function1<Bundle?, Boolean> {
    override fun invoke(bundle: Bundle?): Boolean =
        bundle?.getBoolean(key, defaultValue) ?: defaultValue
}

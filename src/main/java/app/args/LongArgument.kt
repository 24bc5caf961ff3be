/*
 * Reads a Long by key, or defaultValue when the bundle is null or lacks it.
 */
package app.args

import android.os.Bundle

class LongArgument(
    val key: String,
    val defaultValue: Long,
) : Function1<Bundle?, Long> {
    override fun invoke(bundle: Bundle?): Long = bundle?.getLong(key, defaultValue) ?: defaultValue
}

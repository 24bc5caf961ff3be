/*
 * Reads an Int by key, or defaultValue when the bundle is null or lacks it.
 */
package app.args

import android.os.Bundle

class IntArgument(
    val key: String,
    val defaultValue: Int,
) : Function1<Bundle?, Int> {
    override fun invoke(bundle: Bundle?): Int = bundle?.getInt(key, defaultValue) ?: defaultValue
}

package app.args

import android.os.Bundle

class StringArgument(
    val key: String,
    val defaultValue: String?,
) : Function1<Bundle?, String?> {
    /**
     * Null only when the bundle itself is null; a missing key yields defaultValue.
     */
    override fun invoke(bundle: Bundle?): String? = bundle?.getString(key, defaultValue)
}

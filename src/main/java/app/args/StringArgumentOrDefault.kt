package app.args

import android.os.Bundle

class StringArgumentOrDefault(
    val key: String,
    val defaultValue: String,
) : Function1<Bundle?, String> {
    /**
     * Never null: both a missing key and a null bundle yield defaultValue.
     */
    override fun invoke(bundle: Bundle?): String = bundle?.getString(key, defaultValue) ?: defaultValue
}

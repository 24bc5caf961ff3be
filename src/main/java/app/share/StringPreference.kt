/*
 * Property delegate backed by the holder's preferences under key. A read returns the stored
 * string, or, when none exists, calls initializer, stores the result and returns it. A write
 * stores the given value.
 */
package app.share

import kotlin.reflect.KProperty
import v3.PreferenceHolder

class StringPreference(key: String, val initializer: () -> String) : PreferenceHolder.PreferenceDelegate<String>(key) {
    override operator fun getValue(thisRef: PreferenceHolder, property: KProperty<*>): String {
        val preferences = thisRef.preferences
        val currentValue = preferences.getString(key, null)

        return if (currentValue != null) {
            currentValue
        } else {
            val value = initializer.invoke()

            // Saved so that later reads return this value instead of calling initializer again.
            thisRef.preferences
                .edit()
                .putString(key, value)
                .apply()

            value
        }
    }

    override operator fun setValue(thisRef: PreferenceHolder, property: KProperty<*>, value: String) {
        thisRef.preferences
            .edit()
            .putString(key, value)
            .apply()
    }
}

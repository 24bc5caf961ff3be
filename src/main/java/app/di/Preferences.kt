/*
 * Property delegates that tie a Kotlin property of a PreferenceHolder to one key of its shared
 * preferences. A read calls the typed getter with the delegate's default, and a write edits that
 * one key and applies it. The nullable string and string-set delegates default to null; the
 * boolean, int and long ones take their default at construction.
 */
package app.di

import kotlin.reflect.KProperty
import v3.PreferenceHolder

class NullableStringPreference(key: String) : PreferenceHolder.PreferenceDelegate<String?>(key) {
    override operator fun getValue(thisRef: PreferenceHolder, property: KProperty<*>): String? =
        thisRef.preferences.getString(key, null)

    override operator fun setValue(thisRef: PreferenceHolder, property: KProperty<*>, value: String?) {
        // apply() updates memory at once and writes to disk in the background. Putting null
        // removes the key, so the next read returns null again.
        thisRef.preferences.edit().putString(key, value).apply()
    }
}

class NullableStringSetPreference(key: String) : PreferenceHolder.PreferenceDelegate<Set<String>?>(key) {
    /**
     * Null when the key was never written or has been removed.
     */
    override operator fun getValue(thisRef: PreferenceHolder, property: KProperty<*>): Set<String>? =
        thisRef.preferences.getStringSet(key, null)

    override operator fun setValue(thisRef: PreferenceHolder, property: KProperty<*>, value: Set<String>?) {
        thisRef.preferences.edit().putStringSet(key, value).apply()
    }
}

class BooleanPreference(key: String, private val defaultValue: Boolean) : PreferenceHolder.PreferenceDelegate<Boolean>(key) {
    /**
     * A key stored under another type makes the getter throw ClassCastException instead of
     * returning the default.
     */
    override operator fun getValue(thisRef: PreferenceHolder, property: KProperty<*>): Boolean =
        thisRef.preferences.getBoolean(key, defaultValue)

    override operator fun setValue(thisRef: PreferenceHolder, property: KProperty<*>, value: Boolean) {
        thisRef.preferences.edit().putBoolean(key, value).apply()
    }
}

class IntPreference(key: String, private val defaultValue: Int) : PreferenceHolder.PreferenceDelegate<Int>(key) {
    override operator fun getValue(thisRef: PreferenceHolder, property: KProperty<*>): Int =
        thisRef.preferences.getInt(key, defaultValue)

    override operator fun setValue(thisRef: PreferenceHolder, property: KProperty<*>, value: Int) {
        thisRef.preferences.edit().putInt(key, value).apply()
    }
}

class LongPreference(key: String, private val defaultValue: Long) : PreferenceHolder.PreferenceDelegate<Long>(key) {
    override operator fun getValue(thisRef: PreferenceHolder, property: KProperty<*>): Long =
        thisRef.preferences.getLong(key, defaultValue)

    override operator fun setValue(thisRef: PreferenceHolder, property: KProperty<*>, value: Long) {
        thisRef.preferences.edit().putLong(key, value).apply()
    }
}

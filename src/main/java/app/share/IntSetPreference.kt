/*
 * Property delegate that stores a set of ints as a string set under one preference key and reads
 * it back as ints.
 */
package app.share

import kotlin.reflect.KProperty
import v3.PreferenceHolder

class IntSetPreference(key: String, val defaultOptions: Set<Int>) :
    PreferenceHolder.PreferenceDelegate<Set<Int>>(key) {
    public operator override fun getValue(thisRef: PreferenceHolder, property: KProperty<*>): Set<Int> {
        // Stored strings that don't parse as ints are dropped. A missing key yields
        // defaultOptions, but a stored empty set stays empty.
        return thisRef.preferences.getStringSet(key, null)?.mapNotNull { it.toIntOrNull() }?.toSet()
            ?: defaultOptions
    }

    public operator override fun setValue(
        thisRef: PreferenceHolder,
        property: KProperty<*>,
        value: Set<Int>
    ) {
        thisRef.preferences.edit().putStringSet(key, value.map { "${it}" }.toSet()).apply()
    }
}

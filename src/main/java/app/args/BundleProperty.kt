/*
 * Lazily loads a delegated property from a BundleSource on first read and caches it, so loader
 * runs once per delegate.
 */
package app.args

import android.os.Bundle
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class BundleProperty<V>(
    val source: BundleSource,
    val loader: (Bundle?) -> V
) : ReadOnlyProperty<Any, V> {

    object UnsetValue

    var value: Any? = UnsetValue

    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: Any, property: KProperty<*>): V {
        // UnsetValue marks the not-loaded state, so a null loader result is cached too.
        if (value == UnsetValue) {
            val bundle = source.getBundle()
            value = loader(bundle)
        }
        return value as V
    }
}

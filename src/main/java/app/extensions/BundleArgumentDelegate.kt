/*
 * Reads the nested Bundle stored under key in a fragment's arguments, yielding null when arguments
 * are absent.
 */
package app.extensions

import androidx.fragment.app.Fragment
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class BundleArgumentDelegate<T, V : Any>(
    private val key: String,
) : ReadOnlyProperty<Fragment, T?> {

    override fun getValue(thisRef: Fragment, property: KProperty<*>): T? {
        return thisRef.arguments?.getBundle(key) as T?
    }
}

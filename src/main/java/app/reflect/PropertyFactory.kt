/*
 * Builds a one-receiver Kotlin property reference from a JVM owner class, property name, signature
 * and module index, through Reflection.property1.
 */
package app.reflect

import kotlin.jvm.internal.PropertyReference1Impl
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KProperty1

object PropertyFactory {

    fun createProperty(owner: Class<*>, name: String, signature: String, moduleIndex: Int): KProperty1<*, *> {
        val property = Reflection.property1(
            PropertyReference1Impl(
                owner,
                name,
                signature,
                moduleIndex
            )
        )
        return property
    }
}

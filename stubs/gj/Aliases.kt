/*
 * The obfuscated names of kotlinx.serialization's core types as the decompiled copies in kj/
 * write them, pointed at the served classes: b_2 is KSerializer, h_2 SerializationException.
 */
package gj

typealias b_2<T> = kotlinx.serialization.KSerializer<T>

typealias h_2 = kotlinx.serialization.SerializationException

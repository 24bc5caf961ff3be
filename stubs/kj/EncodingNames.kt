/*
 * The obfuscated member names that the decompiled kotlinx.serialization copies in kj/ call on the
 * served encoders and decoders, each handed to the served member it stands for.
 */
package kj

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal fun Decoder.c(descriptor: SerialDescriptor): CompositeDecoder = beginStructure(descriptor)

internal fun Encoder.c(descriptor: SerialDescriptor): CompositeEncoder = beginStructure(descriptor)

internal fun CompositeDecoder.t(): Boolean = decodeSequentially()

internal fun CompositeDecoder.n(descriptor: SerialDescriptor): Int = decodeElementIndex(descriptor)

internal fun CompositeDecoder.x(descriptor: SerialDescriptor): Int = decodeCollectionSize(descriptor)

internal fun <T> CompositeDecoder.a(descriptor: SerialDescriptor, index: Int, deserializer: DeserializationStrategy<T>): T =
    decodeSerializableElement(descriptor, index, deserializer)

internal fun CompositeDecoder.a(descriptor: SerialDescriptor) = endStructure(descriptor)

internal fun CompositeDecoder.C(descriptor: SerialDescriptor, index: Int): Short = decodeShortElement(descriptor, index)

internal fun <T> CompositeEncoder.n(descriptor: SerialDescriptor, index: Int, serializer: SerializationStrategy<T>, value: T) =
    encodeSerializableElement(descriptor, index, serializer, value)

internal fun CompositeEncoder.a(descriptor: SerialDescriptor) = endStructure(descriptor)

internal fun CompositeEncoder.y(descriptor: SerialDescriptor, index: Int, value: Short) =
    encodeShortElement(descriptor, index, value)

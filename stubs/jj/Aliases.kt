/*
 * The obfuscated names of kotlinx.serialization's encoding types as the decompiled copies in kj/
 * write them, pointed at the served interfaces.
 */
package jj

typealias b_2 = kotlinx.serialization.encoding.CompositeDecoder

typealias c_2 = kotlinx.serialization.encoding.CompositeEncoder

typealias d_2 = kotlinx.serialization.encoding.Decoder

typealias e_2 = kotlinx.serialization.encoding.Encoder

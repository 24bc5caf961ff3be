/*
 * Makes a serializer accept null, returning it unchanged when its descriptor already allows null.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.serialization2

import kotlinx.serialization.KSerializer
import kotlinx.serialization.internal.NullableSerializer

fun <T : Any> KSerializer<T>.makeNullable(): KSerializer<T?> =
        if (!descriptor.isNullable) NullableSerializer(this) else this as KSerializer<T?>

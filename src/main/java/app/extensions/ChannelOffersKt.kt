/*
 * Sends without suspending or throwing, and returns false on failure. Three wrappers delegate to
 * safeOffer.
 */
package app.extensions

import kotlinx.coroutines.channels.SendChannel

fun <E> SendChannel<E>.safeOffer(element: E): Boolean =
  runCatching { trySend(element).isSuccess }.getOrDefault(false)

fun <E> SendChannel<E>.offerSafely(element: E): Boolean = safeOffer(element)

fun <E> offer(channel: SendChannel<E>, element: E): Boolean = channel.safeOffer(element)

/**
 * Renamed on the JVM, where it would clash with the extension's signature.
 */
@JvmName("offerSafelyTo")
fun <E> offerSafely(channel: SendChannel<E>, element: E): Boolean = channel.safeOffer(element)

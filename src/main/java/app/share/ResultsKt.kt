/*
 * Unwraps a Result2, rethrowing its stored exception on failure.
 */
package app.share

@Suppress("UNCHECKED_CAST")
fun <T> Result2<T>.getOrThrow(): T {
    if (rawValue is Result2.Failure2) throw rawValue.exception
    return rawValue as T
}

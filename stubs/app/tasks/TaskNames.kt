/*
 * The obfuscated member names that the decompiled TaskAwait calls on Play services' Task, each
 * handed to the served member it stands for.
 */
package app.tasks

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

internal fun <T> Task<T>.d(listener: OnCompleteListener<T>): Task<T> = addOnCompleteListener(listener)

internal fun Task<*>.m(): Exception? = exception

internal fun <T> Task<T>.n(): T = result

internal fun Task<*>.p(): Boolean = isCanceled

internal fun Task<*>.q(): Boolean = isComplete

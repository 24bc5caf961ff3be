/*
 * The obfuscated name of Play services' Task as the decompiled code writes it, pointed at the
 * served class.
 */
package t6

typealias i_2<T> = com.google.android.gms.tasks.Task<T>

/*
 * Play services' ApiException under the obfuscated name the decompiled settings code uses.
 */
package l5

typealias b_2 = com.google.android.gms.common.api.ApiException

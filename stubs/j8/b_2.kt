/*
 * Play Core's task OnSuccessListener under the obfuscated names the decompiled app/home code
 * uses (c is onSuccess).
 */
package j8

import com.google.android.play.core.tasks.OnSuccessListener

interface b_2<T> : OnSuccessListener<T> {
    fun c(result: T)

    override fun onSuccess(result: T) = c(result)
}

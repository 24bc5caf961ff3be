/*
 * Play services' OnCompleteListener under the obfuscated name the decompiled settings code uses
 * (a is onComplete).
 */
package t6

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

interface d_2<T> : OnCompleteListener<T> {
    fun a(t: Task<T>)

    override fun onComplete(task: Task<T>) = a(task)
}

/*
 * Play Core's InstallStateUpdatedListener under the obfuscated names the decompiled app/home code
 * uses (a is onStateUpdate).
 */
package e8

import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener

interface a_2<T : InstallState> : InstallStateUpdatedListener {
    fun a(state: InstallState)

    override fun onStateUpdate(state: InstallState) = a(state)
}

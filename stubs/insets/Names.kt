/*
 * The Insetter pieces under the obfuscated names the decompiled app/home code uses: d_2 is a way
 * of applying window insets (a is apply), f_2 the view's initial state.
 */
package insets

import android.view.View
import androidx.core.view.WindowInsetsCompat
import dev.chrisbanes.insetter.ViewState

typealias f_2 = ViewState

interface d_2 : InsetsApplier {
    fun a(v: View, insets: WindowInsetsCompat, target: ViewState)

    override fun apply(view: View, insets: WindowInsetsCompat, initialPadding: ViewState) = a(view, insets, initialPadding)
}

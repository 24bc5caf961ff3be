package insets

import android.view.View
import dev.chrisbanes.insetter.Insetter
import dev.chrisbanes.insetter.OnApplyInsetsListener

/**
 * Hands a view's window insets, with the view's initial state, to its listener each time they are
 * applied (on the served Insetter library).
 */
class InsetsBuilder private constructor() {

    var listener: InsetsApplier? = null
        @JvmName("assignListener") set

    fun setListener(listener: InsetsApplier): InsetsBuilder {
        this.listener = listener
        return this
    }

    fun attachTo(view: View) {
        val applier = listener ?: return
        Insetter.builder()
            .setOnApplyInsetsListener(object : OnApplyInsetsListener {
                override fun onApplyInsets(view: View, insets: androidx.core.view.WindowInsetsCompat, initialState: dev.chrisbanes.insetter.ViewState) {
                    applier.apply(view, insets, initialState)
                }
            })
            .applyToView(view)
    }

    companion object {
        @JvmStatic
        fun create() = InsetsBuilder()
    }
}

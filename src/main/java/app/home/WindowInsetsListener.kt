package app.home

import android.view.View
import androidx.core.view.WindowInsetsCompat
import com.google.android.material.appbar.MaterialToolbar
import com.fenbevex.app.R
import com.fenbevex.app.arch.ui.features.home.HomeActivity
import dev.chrisbanes.insetter.ViewState
import insets.InsetsApplier

/** Keeps the home toolbar below the status bar, since home draws behind the system bars. */
class WindowInsetsListener(private val activity: HomeActivity) : InsetsApplier {
    override fun apply(view: View, insets: WindowInsetsCompat, initialPadding: ViewState) {
        val top = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
        val toolbar = activity.findViewById<MaterialToolbar>(R.id.appbar)
        toolbar.setPaddingRelative(toolbar.paddingStart, top, toolbar.paddingEnd, toolbar.paddingBottom)
    }
}

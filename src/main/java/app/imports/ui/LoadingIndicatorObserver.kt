/*
 * Shows the activity's loading progress bar while the observed value is true, and removes it from
 * layout with GONE when it is false.
 */
package app.imports.ui

import android.view.View
import android.widget.ProgressBar
import androidx.lifecycle.Observer
import com.fenbevex.app.R
import com.fenbevex.app.arch.ui.features.imports.ImportActivity

class LoadingIndicatorObserver(
    private val activity: ImportActivity,
) : Observer<Boolean> {
    override fun onChanged(value: Boolean) {
        activity.findViewById<ProgressBar>(R.id.loadingIndicator).run {
            visibility = if (value) View.VISIBLE else View.GONE
        }
    }
}

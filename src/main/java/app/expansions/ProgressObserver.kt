/*
 * Shows the collection progress on the progress bar and as a formatted percentage label such as
 * the formatted value plus "%".
 */
package app.expansions

import android.widget.TextView
import androidx.lifecycle.Observer
import app.extensions.FormatUtils
import logging.Logger2
import com.fenbevex.app.R
import com.fenbevex.app.arch.ui.widgets.CollectionProgressBar
import com.fenbevex.app.arch.ui.widgets.setProgress

class ProgressObserver(
    private val fragment: ExpansionsFragment) : Observer<Float?> {

    override fun onChanged(value: Float?) {
        val progress = value
        Logger2.e("Progress: $progress")

        // Null and NaN values are logged and then dropped, so the bar and label keep the last
        // valid value.
        if (progress == null || progress.isNaN()) { return }

        fragment.requireView().findViewById<CollectionProgressBar>(R.id.progress).setProgress(progress)
        fragment.requireView().findViewById<TextView>(R.id.progressAmount).run {

            text = FormatUtils.format(progress) + "%"
        }
    }
}

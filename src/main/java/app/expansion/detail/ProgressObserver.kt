/*
 * Shows collection progress: each emitted Float goes unchanged to the progress bar and, through
 * FormatUtils, to the amount text.
 */
package app.expansion.detail

import android.widget.TextView
import androidx.lifecycle.Observer
import app.extensions.FormatUtils
import com.fenbevex.app.R
import com.fenbevex.app.arch.ui.features.expansions.detail.ExpansionDetailActivity
import com.fenbevex.app.arch.ui.widgets.CollectionProgressBar
import com.fenbevex.app.arch.ui.widgets.setProgress

class ProgressObserver(private val activity: ExpansionDetailActivity) : Observer<Float> {
    override fun onChanged(it: Float) {
        activity.findViewById<CollectionProgressBar>(R.id.progress).setProgress(it)
        // The text only appends a percent sign to FormatUtils' output, so the value is shown as a
        // percentage without scaling.
        activity.findViewById<TextView>(R.id.progressAmount).text = "${
            FormatUtils.format(it)
        }%"
    }
}

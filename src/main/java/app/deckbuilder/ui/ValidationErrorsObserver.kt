/*
 * Rebuilds the validation rows each time the observed list changes. A non-empty list shows the
 * divider and replaces every row with one inflated TextView per error. The else branch runs only
 * while the container still has children, so an empty list on an already empty container changes
 * nothing.
 */
package app.deckbuilder.ui

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import com.fenbevex.app.R
import com.fenbevex.app.arch.ui.features.builder.DeckBuilderActivity
import deck.format.ValidationError

class ValidationErrorsObserver(
    private val activity: DeckBuilderActivity
) : Observer<List<ValidationError>> {
    override fun onChanged(errors: List<ValidationError>) {
        if (errors.isNotEmpty()) {
            activity.findViewById<View>(R.id.divider).visibility = View.VISIBLE
            // Clearing first stops old rows from piling up; for example, three errors followed by
            // two leaves two rows.
            activity.findViewById<LinearLayout>(R.id.validationErrors).removeAllViews()
            for (error in errors) {
                // Inflating with the container as parent but attachToRoot set to false gives the
                // row the container's layout params without adding it, and addView below attaches
                // it.
                val textView = activity.layoutInflater.inflate(
                        R.layout.item_deck_error,
                        activity.findViewById<LinearLayout>(R.id.validationErrors),
                        false
                    ) as TextView
                textView.tag = error
                textView.text = error.message.resolve(activity)
                // Blocking errors get the error icon and all others get the warning icon, placed
                // on the start side. The zeros leave the top, end and bottom drawables empty.
                textView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    if (error.isBlocking)
                        R.drawable.ic_round_error_24
                    else
                        R.drawable.ic_round_warning_24,
                    0, 0, 0
                )
                activity.findViewById<LinearLayout>(R.id.validationErrors).addView(textView)
            }
        } else if (activity.findViewById<LinearLayout>(R.id.validationErrors).childCount != 0) {
            // An empty list clears any rows left from the previous update and hides the divider.
            activity.findViewById<LinearLayout>(R.id.validationErrors).removeAllViews()
            activity.findViewById<View>(R.id.divider).visibility = View.GONE
        }
    }
}

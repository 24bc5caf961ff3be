/*
 * Reacts to the contextual edit session. A non-null session launches the show animation if the
 * controls are not yet visible, and refreshes the two count titles. A null session launches
 * EditorRevealCoroutine when the controls are not already gone.
 */
package app.deckbuilder.ui

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.fenbevex.app.R
import com.fenbevex.app.arch.ui.features.builder.DeckBuilderActivity
import kotlinx.coroutines.launch

internal class ContextualEditObserver(
    private val activity: DeckBuilderActivity,
) : Observer<ContextualEditSession?> {
    override fun onChanged(value: ContextualEditSession?) {
        if (value != null) {
            // Checking visibility first keeps repeated session updates from relaunching the show
            // animation each time the count changes.
            if (activity.findViewById<LinearLayout>(R.id.contextualEditControls).visibility != View.VISIBLE) {
                activity.lifecycleScope.launch {
                    ShowContextualEditLambda(activity, value.collectionMode)(this)
                }
            }
            // The count both picks the plural form and fills the text, so a count of 1 selects the
            // singular entry.
            activity.findViewById<TextView>(R.id.contextualEditTitle).text =
                activity.resources.getQuantityString(R.plurals.contextual_counts, value.count, value.count)

            (activity.findViewById(R.id.contextualEditCollectionTitle) as TextView).text =
                activity.getString(R.string.collection_count_format, value.collectionCount)
        } else {
            if (activity.findViewById<LinearLayout>(R.id.contextualEditControls).visibility != View.GONE) {
                activity.lifecycleScope.launch {
                    with(EditorRevealCoroutine(activity)) { reveal() }
                }
            }
        }
    }
}

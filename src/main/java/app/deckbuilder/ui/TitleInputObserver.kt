/*
 * Fills the title input once from the first non-blank observed value; a true tag on the view then
 * blocks later writes.
 */
package app.deckbuilder.ui

import android.widget.EditText
import androidx.lifecycle.Observer
import com.fenbevex.app.R
import com.fenbevex.app.arch.ui.features.builder.DeckBuilderActivity

internal class TitleInputObserver(
    private val activity: DeckBuilderActivity
) : Observer<String?> {

    override fun onChanged(value: String?) {
        if (activity.findViewById<EditText>(R.id.inputTitle).tag != true) {
            // Blank or null values set nothing, so the first non-blank one can still fill the
            // field.
            if (value?.isNotBlank() == true) {
                activity.findViewById<EditText>(R.id.inputTitle).setText(value)
                activity.findViewById<EditText>(R.id.inputTitle).tag = true
            }
        }
    }
}

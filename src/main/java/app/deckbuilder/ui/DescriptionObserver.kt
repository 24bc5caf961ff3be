/*
 * Copies the observed description into the description input only once, and the view's tag records
 * that this has happened, so later values never replace the field's text.
 */
package app.deckbuilder.ui

import androidx.lifecycle.Observer
import com.google.android.material.textfield.TextInputEditText
import com.fenbevex.app.R
import com.fenbevex.app.arch.ui.features.builder.DeckBuilderActivity

internal class DescriptionObserver(private val activity: DeckBuilderActivity) : Observer<String?> {

    override fun onChanged(t: String?) {
        // The view's tag marks that the description has already been filled in once
        val isSet = activity.findViewById<TextInputEditText>(R.id.inputDescription).tag as? Boolean == true
        // Null or blank values are skipped without setting the tag, so the first non-blank value
        // still fills the field. For example, "" followed by "Combo deck" ends with "Combo deck"
        // shown.
        if (!isSet && t != null && (!t.isBlank())) {
            activity.findViewById<TextInputEditText>(R.id.inputDescription).setText(t)
            activity.findViewById<TextInputEditText>(R.id.inputDescription).tag = true
        }
    }

}

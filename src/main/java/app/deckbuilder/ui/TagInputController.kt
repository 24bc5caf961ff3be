/*
 * Turns text typed in the deck builder's tag field into removable chips. A tag is added by the
 * keyboard's go or done action, by the end icon, or by typing a trailing period or comma. Adding
 * and removing a tag are reported through onTagAdded and onTagRemoved. The add-tag chip reveals
 * the field, and losing focus hides it again.
 */
package app.deckbuilder.ui

import android.text.Editable
import android.text.TextWatcher
import android.text.style.ImageSpan
import android.view.View
import android.view.inputmethod.EditorInfo
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.fenbevex.app.R
import com.fenbevex.app.arch.ui.features.builder.DeckBuilderActivity

class TagInputController(private val activity: DeckBuilderActivity,
                         private val onTagAdded: (String) -> Unit,
                         private val onTagRemoved: (String) -> Unit) : View.OnFocusChangeListener {
    /**
     * Views are looked up during construction, so the activity's layout must already be set.
     */
    private val tagsLayout: TextInputLayout = activity.findViewById(R.id.inputTagsLayout)
    private val tagInput: TextInputEditText = activity.findViewById(R.id.inputTags)
    val tagsGroup: ChipGroup = activity.findViewById(R.id.tags)
    private val addTagAction: Chip = activity.findViewById(R.id.actionAddTag)

    init {
        tagInput.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_GO || actionId == EditorInfo.IME_ACTION_DONE) {
                // Returning true marks go and done as consumed; other actions fall back to default
                // handling.
                tagInput.text.toString().trim().submitInput()
                true
            } else false
        }

        addTagAction.setOnClickListener {
            tagsLayout.visibility = View.VISIBLE
            tagInput.requestFocus()
            addTagAction.visibility = View.GONE
        }
        tagsLayout.setEndIconOnClickListener { tagInput.text.toString().trim().submitInput() }

        tagInput.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(string: Editable?) {
                // Only the text after the last image span is the tag being typed
                val start = if (string != null) {
                    string.getSpans(0, string.length, ImageSpan::class.java)
                            .map { string.getSpanEnd(it) }.maxOrNull() ?: 0
                } else 0
                val input = if (string != null) string.subSequence(start, string.length) else null
                if (!input.isNullOrEmpty() && (input.endsWith(".") || input.endsWith(","))) {
                    // Spaces, commas and the completing period are removed from the text before it
                    // becomes a tag.
                    input.toString().replace(" ", "").replace(",", "").removeSuffix(".").apply {
                        addTag(this, true)
                    }
                }
            }

            override fun beforeTextChanged(string: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(string: CharSequence?, start: Int, before: Int, count: Int) {}
        })
    }

    private fun String.submitInput() {
        addTag(this, true)
    }

    fun addTag(string: String, notify: Boolean) {
        (activity.layoutInflater.inflate(R.layout.item_builder_tag_chip, tagsGroup, false) as Chip).apply {
            text = string
            setOnCloseIconClickListener {
                (it as? Chip)?.apply {
                    tagsGroup.removeView(it)
                    // Reports the chip's current text, not the string captured when it was added.
                    onTagRemoved(text.toString())
                }
            }
        }.apply {
            tagsGroup.addView(this, tagsGroup.childCount - 1)
        }
        // Clearing the field runs afterTextChanged again with empty text, which adds nothing.
        tagInput.text?.clear()
        // With notify set to false, the chip is added silently.
        if (notify) onTagAdded(string)
    }

    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        // Only losing focus acts here; gaining focus changes nothing.
        if (!hasFocus) {
            tagsLayout.visibility = View.GONE
            addTagAction.visibility = View.VISIBLE
        }
    }
}

/*
 * Adds a chip to the activity's tag group for each observed tag that is not already shown,
 * matching tags by chip text.
 */
package app.deckbuilder.ui

import androidx.core.view.children
import androidx.lifecycle.Observer
import com.google.android.material.chip.Chip
import com.fenbevex.app.arch.ui.features.builder.DeckBuilderActivity

internal class TagsObserver(private val activity: DeckBuilderActivity) : Observer<List<String>> {

    override fun onChanged(tags: List<String>) {
        activity.tagsController.apply {
            tags.forEach { tag ->
                // Only add tags that have no chip yet
                val exists = this.tagsGroup.children.any { (it as? Chip)?.text == tag }
                // Chips for tags that are no longer in the list are not removed here.
                if (!exists) {
                    addTag(tag, false)
                }
            }
        }
    }

}

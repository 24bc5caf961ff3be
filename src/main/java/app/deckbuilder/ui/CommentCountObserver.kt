/*
 * Shows a public deck's comment count as the label of the view-comments button whenever the
 * observed deck changes.
 */
package app.deckbuilder.ui

import com.google.android.material.button.MaterialButton
import com.fenbevex.app.R
import com.fenbevex.app.arch.ui.features.builder.DeckBuilderActivity
import deck.PublicDeck
import androidx.lifecycle.Observer

internal class CommentCountObserver(
    private val activity: DeckBuilderActivity,
) : Observer<PublicDeck?> {
    override fun onChanged(value: PublicDeck?) {
        // A null deck leaves the previous label in place.
        if (value != null) {
            activity.findViewById<MaterialButton>(R.id.actionViewComments).text =
                value.numOfComments.toString()
        }
    }
}

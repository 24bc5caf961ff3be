/*
 * Opens the formats popup menu anchored to the clicked view, with item clicks handled by
 * FormatMenuListener.
 */
package app.deckbuilder.ui

import android.view.Gravity
import android.view.View
import androidx.appcompat.widget.PopupMenu
import com.fenbevex.app.R
import com.fenbevex.app.arch.ui.features.builder.DeckBuilderActivity

internal class FormatMenuClickListener(
    private val activity: DeckBuilderActivity
) : View.OnClickListener {

    override fun onClick(view: View) {
        // Clicks are ignored while the multi-focus backdrop listener reports it is not at rest.
        if (activity.multiFocusBackdropListener.isAtRest()) {
            PopupMenu(activity, view, Gravity.START or Gravity.BOTTOM).apply {
                inflate(R.menu.formats)
                setOnMenuItemClickListener(FormatMenuListener(activity))
            }.show()
        }
    }
}

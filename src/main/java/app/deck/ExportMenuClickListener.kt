/*
 * Handles a tap on a row's export icon. If the deck has no errors, it shows a popup menu anchored
 * top-end on the icon and hides the link entry unless the deck has a public id. Otherwise it shows
 * an alert about the errors. In both cases it then collapses the delete confirmation.
 */
package app.deck

import android.view.Gravity
import android.view.View
import androidx.appcompat.widget.PopupMenu
import app.share.alertDialog
import app.share.message
import app.share.positiveButton
import com.fenbevex.app.R
import deck.Deck

class ExportMenuClickListener( val holder: DeckItemHolder.DeckCardHolder,
                               val deck: Deck ) : View.OnClickListener {
  override fun onClick(view: View) {
    if (deck.errors.isEmpty()) {
      val context = holder.itemView.context
      val popupMenu = PopupMenu(context, view, Gravity.TOP or Gravity.END)
      popupMenu.inflate(R.menu.deck_export)
      
      val exportAsLinkMenuItem = popupMenu.menu.findItem(R.id.actionExportLink)
      exportAsLinkMenuItem.isVisible = deck.hasPublicId()
      
      popupMenu.setOnMenuItemClickListener { item ->
        holder.actions.onExport(deck, item.itemId)
      }
      
      popupMenu.show()
    } else {
      holder.itemView.context.alertDialog {
        message(R.string.dialog_export_errors_message)
        positiveButton(android.R.string.ok)
      }.show()
    }
    
    holder.hideDeleteConfirm()
  }
}

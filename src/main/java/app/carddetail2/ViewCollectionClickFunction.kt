/*
 * Opens the expansion card editor for the card currently shown, passing its name under the
 * editor's card-name extra key.
 */
package app.carddetail2

import android.content.Intent
import com.fenbevex.app.arch.ui.features.carddetail.page.CardDetailViewModel
import com.fenbevex.app.arch.ui.features.expansions.cardeditor.ExpansionCardEditorActivity

class ViewCollectionClickFunction(private val fragment: CardDetailFragment) : () -> Unit {
    override fun invoke() {
        val viewModel = (fragment.viewModel as CardDetailViewModel).currentState()
        // With no state or no card, the tap does nothing rather than start the editor without a
        // name.
        val name = viewModel?.card?.cardName ?: return

        val context = fragment.requireContext()
        val intent = Intent(context, ExpansionCardEditorActivity::class.java)
        intent.putExtra("ExpansionCardEditorActivity.CardName", name)

        fragment.startActivity(intent, null)
    }
}

/*
 * A no-argument callback that asks the view model to import the deck.
 */
package app.callatra

import com.fenbevex.app.arch.ui.features.preview.CallaTraViewModel

internal class ImportDeckReference(private val model: CallaTraViewModel): () -> Unit {
  override fun invoke() {
    model.importDeck()
  }
}

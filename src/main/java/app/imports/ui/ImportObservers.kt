package app.imports.ui

import androidx.lifecycle.Observer
import com.fenbevex.app.arch.ui.features.builder.DeckBuilderActivity
import com.fenbevex.app.arch.ui.features.imports.ImportActivity
import com.fenbevex.app.arch.ui.features.preview.CallaTraActivity
import deck.Deck
import deck.Deck2

/**
 * Opens the imported deck, now among the user's decks, in the builder and closes the import screen.
 */
class DeckLoadedObserver(private val activity: ImportActivity) : Observer<Deck?> {
    override fun onChanged(value: Deck?) {
        if (value != null) {
            activity.startActivity(DeckBuilderActivity.createIntent(activity, value.id))
            activity.finish()
        }
    }
}

/**
 * Opens a loaded deck preview and closes the import screen.
 */
class ImportStatusObserver(private val activity: ImportActivity) : Observer<Deck2?> {
    override fun onChanged(value: Deck2?) {
        if (value != null) {
            activity.startActivity(CallaTraActivity.createIntent(activity, value))
            activity.finish()
        }
    }
}

package startup

import android.app.Application

/** One part of the app's start-up, attached to the application once, from DeckApp.onCreate. */
interface InitDelegate {
    fun attach(app: Application)
}

package app.ui

import androidx.lifecycle.Observer

class EventObserver<T : Any> constructor(
  private val onEventUnhandledContent: (value: T) -> Unit
) : Observer<Event<T?>> {

  /**
   * A null content is still marked handled.
   */
  override fun onChanged(event: Event<T?>) {
    event.let {
      // The content is handed out only the first time it is read.
      val content = if (it.hasBeenHandled) {
        null
      } else {
        it.hasBeenHandled = true
        it.content
      }
      content?.let { value ->
        onEventUnhandledContent(value)
      }
    }
  }
}

/*
 * Observes every lifecycle event of the owner it is added to and passes each event to
 * LifecycleEventHandler with a null first argument.
 */
package reactivecircus.flowbinding.lifecycle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import rk.LifecycleEventHandler

class EventsObserver : LifecycleObserver {

  @OnLifecycleEvent(Lifecycle.Event.ON_ANY)
  fun onEvent(owner: LifecycleOwner, event: Lifecycle.Event) {
    LifecycleEventHandler.handle(null, event)
  }
}

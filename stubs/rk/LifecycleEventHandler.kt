package rk

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/**
 * Stand-in for FlowBinding's lifecycle event sink (obfuscated, not served under this name), under
 * the name the decompiled observer selmedor/flowbinding/lifecycle/EventsObserver.kt hands each
 * event to: the events go out on a flow, as FlowBinding's lifecycle events() emits them.
 */
object LifecycleEventHandler {
    private val sink = MutableSharedFlow<Lifecycle.Event>(extraBufferCapacity = 64)

    val events: SharedFlow<Lifecycle.Event> get() = sink

    fun handle(owner: LifecycleOwner?, event: Lifecycle.Event) {
        sink.tryEmit(event)
    }
}

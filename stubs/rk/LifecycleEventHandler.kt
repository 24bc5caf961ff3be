package rk

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

/**
 * Stand-in for FlowBinding's lifecycle event sink (obfuscated, not served under this name), under
 * the name the decompiled observer reactivecircus/flowbinding/lifecycle/EventsObserver.kt hands each
 * event to. Nothing in the app adds that observer or reads lifecycle events from a flow, so an
 * event handed here goes nowhere.
 */
object LifecycleEventHandler {
    fun handle(owner: LifecycleOwner?, event: Lifecycle.Event) = Unit
}

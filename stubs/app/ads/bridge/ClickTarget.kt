package app.ads.bridge

/**
 * Stand-in for the click target of the ads SDK (obfuscated, not public API), under the name the
 * decompiled app/ads/bridge/ClickHandler.kt calls on a click: it marks the click state as clicked
 * and runs the pending action, if any.
 */
class ClickTarget(val clickState: State, var pendingAction: Action? = null) {
    class State {
        var clicked: Boolean = false
    }

    fun interface Action {
        fun execute()
    }
}

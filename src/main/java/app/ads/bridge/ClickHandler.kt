/*
 * Adapts either a ClickTarget or a plain lambda to View.OnClickListener, picking the branch from a
 * private kind tag that each public constructor fixes.
 */
package app.ads.bridge

import android.view.View

internal class ClickHandler private constructor(
    private val kind: Int,
    private val target: Any
) : View.OnClickListener {

    constructor(h : (View) -> Any ) : this(1, h)
    constructor(h : ClickTarget) : this(0, h)

    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                val h = target as ClickTarget
                // The flag is set before pendingAction runs, and is set even when no action is
                // pending.
                h.clickState.clicked = true
                h.pendingAction?.execute()
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val h = target as (View?) -> Any
                h.invoke(view)
            }
        }
    }
}

/*
 * Makes smooth scrolls in a linear list end with the target item aligned to the list's start. Each
 * smoothScrollToPosition call builds a fresh scroller that asks this manager for the scroll
 * direction. That scroller snaps to the start on vertical scrolls.
 */
package com.fenbevex.app.arch.ui.components

import android.content.Context
import android.graphics.PointF

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

class SnappingLinearLayoutManager @JvmOverloads constructor(
    context: Context,
    orientation: Int = LinearLayoutManager.VERTICAL,
    reverseLayout: Boolean = false
) : LinearLayoutManager(context, orientation, reverseLayout) {

    override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State, position: Int) {
        val scroller = SnappingScroller(recyclerView.context)
        scroller.targetPosition = position
        startSmoothScroll(scroller)
    }

    inner class SnappingScroller(context: Context) : LinearSmoothScroller(context) {
        /**
         * Uses the manager's own direction calculation, which takes its orientation and reverse
         * layout into account.
         */
        override fun computeScrollVectorForPosition(targetPosition: Int): PointF? {
            return this@SnappingLinearLayoutManager.computeScrollVectorForPosition(targetPosition)
        }

        // Snap the target item to the start of the list
        override fun getVerticalSnapPreference(): Int {
            return SNAP_TO_START
        }
    }
}

/*
 * When a drag starts, tells every visible view holder that implements VisibleItemCallback that its
 * item is visible; other holders are skipped.
 */
package app.ui

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class ScrollIdleNotifier : RecyclerView.OnScrollListener() {

    interface VisibleItemCallback {
        fun onItemVisible()
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if(newState == RecyclerView.SCROLL_STATE_DRAGGING){
            // The cast expects a LinearLayoutManager; any other layout manager throws a
            // ClassCastException here.
            val lm = recyclerView.layoutManager as LinearLayoutManager
            val firstVisible = lm.findFirstVisibleItemPosition()
            val lastVisible = lm.findLastVisibleItemPosition()

            for(position in firstVisible .. lastVisible){
                val viewholder = recyclerView.findViewHolderForAdapterPosition(position) as? VisibleItemCallback
                viewholder?.onItemVisible()
            }
        }
    }

}

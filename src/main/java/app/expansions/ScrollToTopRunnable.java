/*
 * Runnable that reaches the fragment through an ExpansionsObserver; clearing sortChanged after the
 * scroll makes the reset happen once per sort change.
 */
package app.expansions;

import androidx.recyclerview.widget.RecyclerView;

import com.fenbevex.app.R;

public final class ScrollToTopRunnable implements Runnable {
    public final ExpansionsObserver observer;

    public ScrollToTopRunnable(ExpansionsObserver expansionsFragment) {
        this.observer = expansionsFragment;
    }

    @Override
    public final void run() {
        // Scrolls back to the top once after the sort order changed.
        if (observer.fragment.sortChanged) {
            ((RecyclerView) observer.fragment.findCachedView(R.id.recycler)).scrollToPosition(0);
            observer.fragment.sortChanged = false;
        }
    }
}

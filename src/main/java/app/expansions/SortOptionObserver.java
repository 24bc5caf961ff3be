/*
 * Keeps the sort chip group in step with the view model by checking the chip that matches each
 * observed SortOrder.
 */
package app.expansions;

import androidx.lifecycle.Observer;

import com.google.android.material.chip.ChipGroup;
import com.fenbevex.app.R;
import com.fenbevex.app.arch.ui.features.expansions.SortOrder;

public final class SortOptionObserver implements Observer {
    public final ExpansionsFragment fragment;

    public SortOptionObserver(ExpansionsFragment expansionsFragment) {
        this.fragment = expansionsFragment;
    }

    @Override
    public void onChanged(Object obj) {
        SortOrder sortOrder = (SortOrder) obj;
        // A null value leaves the current chip selection unchanged.
        if (sortOrder != null) {
            // Matches by ordinal, so reordering the SortOrder constants changes which chip gets
            // checked; for example ordinal 3 checks the ascending-size chip, and any ordinal above
            // 5 falls into the empty default.
            switch (sortOrder.ordinal()) {
                case 0 -> {
                    ((ChipGroup) fragment.findCachedView(R.id.sortOptions)).check(R.id.optionSortAlphabetically);
                }
                case 1 -> {
                    ((ChipGroup) fragment.findCachedView(R.id.sortOptions)).check(R.id.optionSortNewest);
                }
                case 2 -> {
                    ((ChipGroup) fragment.findCachedView(R.id.sortOptions)).check(R.id.optionSortOldest);
                }
                case 3 -> {
                    ((ChipGroup) fragment.findCachedView(R.id.sortOptions)).check(R.id.optionSortSizeAscending);
                }
                case 4 -> {
                    ((ChipGroup) fragment.findCachedView(R.id.sortOptions)).check(R.id.optionSortSizeDescending);
                }
                case 5 -> {
                    ((ChipGroup) fragment.findCachedView(R.id.sortOptions)).check(R.id.optionSortCollected);
                }
                default -> {
                }
            }
        }
    }

}

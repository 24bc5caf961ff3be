package app.explore;

import androidx.lifecycle.Observer;

/** Redraws the fragment's options menu whenever the observed value changes. */
public final class MenuRefresher implements Observer<Boolean>
{
    public final ExploreFragment owner;

    public MenuRefresher(ExploreFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onChanged(Boolean unused) {
        // The Boolean is ignored; every emission redraws the menu, even when the value repeats.
        owner.requireActivity().invalidateOptionsMenu();
    }
}

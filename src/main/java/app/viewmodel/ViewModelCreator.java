package app.viewmodel;

import androidx.lifecycle.i0_2;
import androidx.lifecycle.m0_2;

/**
 * Builds a T from the handle given to create.
 */
public interface ViewModelCreator<T extends m0_2> {
    T create(i0_2 handle);
}

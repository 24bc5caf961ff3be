/*
 * Builds one view model type from the SavedStateHandle the factory passes in.
 */
package app.viewmodel;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

public interface ViewModelCreator<T extends ViewModel> {
    T create(SavedStateHandle handle);
}

package app.ui

import androidx.lifecycle.ViewModel

/**
 * The fragment's view model, under the property name its subclasses read.
 */
val <VM : ViewModel> BaseViewModelFragment<VM>.viewModel: VM
    get() = getViewModel()

package app.carddetail2

import androidx.lifecycle.ViewModel
import app.ui.BaseViewModelFragment

/** The fragment's view model (BaseViewModelFragment.getViewModel()) under the name the card pages read. */
val <VM : ViewModel> BaseViewModelFragment<VM>.viewModel: VM
    get() = getViewModel()

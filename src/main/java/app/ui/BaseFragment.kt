/*
 * Gives bottom-sheet fragments the same lazily fetched view model and effect rendering as the
 * activity base. Here the observer is tied to viewLifecycleOwner, so it is dropped when the view
 * is destroyed and added again when the view is recreated. Bottom sheet effects are ignored in a
 * fragment. Subclasses put view teardown in onDestroyViewHook, which runs after the framework's
 * onDestroyView.
 */
package app.ui

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.share.alertDialog
import app.ui.base.BaseViewModel
import app.ui.base.UiMessage
import app.ui.base.UiText
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.snackbar.Snackbar
import kotlin.LazyThreadSafetyMode
import kotlin.reflect.KClass

abstract class BaseFragment<VM : ViewModel> : BottomSheetDialogFragment() {

    private var snackbar: Snackbar? = null
    private var dialog: AlertDialog? = null

    abstract val viewModelClass: KClass<VM>

    val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        // The provider is scoped to this fragment, so the view model lives as long as the fragment
        // does, not the host activity.
        ViewModelProvider(this)[viewModelClass.java]
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (viewModel as? BaseViewModel<*, *>)?.apply {
            // Observing from onViewCreated means requireView and requireContext below are called
            // only while a view exists.
            effects.observe(viewLifecycleOwner, EventObserver { effect ->
                when (effect) {
                    is UiMessage.Toast2 -> {
                        when (val text = effect.text) {
                            is UiText.Resource -> Toast.makeText(requireContext(), text.resId, Toast.LENGTH_SHORT).show()
                            is UiText.Literal -> Toast.makeText(requireContext(), text.text, Toast.LENGTH_SHORT).show()
                        }
                    }
                    is UiMessage.SnackBar -> {
                        snackbar?.dismiss()
                        snackbar = when (val text = effect.text) {
                            is UiText.Resource -> Snackbar.make(requireView(), requireView().resources.getText(text.resId), Snackbar.LENGTH_SHORT)
                            is UiText.Literal -> Snackbar.make(requireView(), text.text, Snackbar.LENGTH_SHORT)
                        }
                        snackbar?.show()
                    }
                    is UiMessage.Dialog2 -> {
                        dialog?.dismiss()
                        dialog = alertDialog(FragmentDialogBuilderAction(effect))
                        dialog?.show()
                    }
                    is UiMessage.BottomSheet -> Unit
                }
            })
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The hook runs after super, so the view is already torn down when subclasses react.
        onDestroyViewHook()
    }

    open fun onDestroyViewHook() {}

}

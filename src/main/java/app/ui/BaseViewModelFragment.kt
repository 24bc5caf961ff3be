/*
 * Base fragment that creates its view model lazily from its own view model store and, once its
 * view exists, turns one-shot messages from a BaseViewModel into toasts, snackbars, dialogs or
 * bottom sheets. The factory comes from the screen component when it supplies one for the
 * fragment, otherwise from the fragment's default factory. Subclasses name the view model class
 * and may override onReady, which runs on every start.
 */
package app.ui

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.viewmodel2.ViewModelFactoryResolver
import components.ComponentManager
import app.share.alertDialog
import app.ui.base.BaseViewModel
import app.ui.base.UiMessage
import app.ui.base.UiText
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.snackbar.Snackbar
import kotlin.reflect.KClass

abstract class BaseViewModelFragment<VM : ViewModel> : Fragment() {

  /**
   * Built on the first getViewModel call and then kept; NONE skips locking, so it relies on being
   * read from one thread, as fragment callbacks are.
   */
  private val viewModelLazy: Lazy<VM> = lazy(LazyThreadSafetyMode.NONE) {
    ViewModelProvider(this)[getViewModelClass().java]
  }

  /**
   * Kept so a newer snackbar or dialog can dismiss the previous one instead of stacking them.
   */
  private var currentSnackbar: Snackbar? = null
  private var currentDialog: AlertDialog? = null

  abstract fun getViewModelClass(): KClass<VM>

  /**
   * Called from onStart, so it runs again each time the fragment comes back to the started state.
   */
  open fun onReady() {
  }

  fun getViewModel() = viewModelLazy.value

  /**
   * View models with a creator in the graph come from the screen component made for this
   * fragment; the others from the saved-state factory.
   */
  override val defaultViewModelProviderFactory: ViewModelProvider.Factory
    get() = ViewModelFactoryResolver.resolveSingleFactory(
      (ComponentManager(this).generatedComponent() as ViewModelFactoryResolver.FragmentFactoryEntryPoint).fragmentFactories()
    ) ?: super.defaultViewModelProviderFactory

  override fun onStart() {
    super.onStart()
    onReady()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // This first read usually creates the view model, through defaultViewModelProviderFactory.
    val viewModel = getViewModel()
    // Only a BaseViewModel has effects; any other view model gets no message handling.
    if (viewModel is BaseViewModel<*, *>) {
      // Bound to the view's lifecycle, so the observer is dropped with the view; EventObserver
      // hands each event out once, so a re-created view does not replay old messages.
      viewModel.effects.observe(
        viewLifecycleOwner,
        EventObserver { sideEffect: UiMessage ->
          when (sideEffect) {
            is UiMessage.Toast2 ->
              when (val text = sideEffect.text) {
                is UiText.Resource ->
                  Toast.makeText(context, text.resId, Toast.LENGTH_SHORT).show()

                is UiText.Literal ->
                  Toast.makeText(context, text.text, Toast.LENGTH_SHORT).show()

                else -> {}
              }

            is UiMessage.SnackBar -> {
              // Dismisses the snackbar shown before, if any.
              currentSnackbar?.dismiss()
              currentSnackbar = when (val text = sideEffect.text) {
                is UiText.Resource ->
                  Snackbar.make(requireView(), text.resId, Snackbar.LENGTH_SHORT)
                    .also { it.show() }

                is UiText.Literal ->
                  Snackbar.make(requireView(), text.text, Snackbar.LENGTH_SHORT)
                    .also { it.show() }
              }
            }

            is UiMessage.Dialog2 -> {
              // Only one dialog is tracked at a time; a new Dialog2 message closes the old one
              // before building its own.
              currentDialog?.dismiss()
              currentDialog = alertDialog(DialogConfigurer(sideEffect))
              currentDialog?.show()
            }

            is UiMessage.BottomSheet -> {
              // The creator must return a BottomSheetDialogFragment, or this cast throws
              // ClassCastException.
              val bottomSheet = sideEffect.creator() as BottomSheetDialogFragment
              // Shown with the activity's fragment manager and no tag.
              bottomSheet.show(requireActivity().supportFragmentManager, null)
            }

            else -> {}
          }
        }
      )
    }
  }

}

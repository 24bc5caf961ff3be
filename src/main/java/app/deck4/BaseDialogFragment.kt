package app.deck4

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import app.ui.EventObserver
import app.ui.base.BaseViewModel
import app.ui.base.UiAction
import app.ui.base.UiMessage
import app.ui.base.UiState
import app.ui.base.shownText
import app.viewmodel2.ViewModelFactoryResolver
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.snackbar.Snackbar
import components.ComponentManager
import kotlin.reflect.KClass

/** The add-to-deck dialog's state and the effects it shows. */
typealias JallaBexState = DeckState
typealias JallaBexEvent = UiMessage

/**
 * A bottom sheet with a view model from the screen component made for it; the model's toasts and
 * snackbars are shown while its view lives.
 */
abstract class BaseDialogFragment<S : UiState, E, A : UiAction, VM : BaseViewModel<S, A>> : BottomSheetDialogFragment() {

    abstract val viewModelClass: KClass<VM>

    val viewModel: VM by lazy(LazyThreadSafetyMode.NONE) { ViewModelProvider(this)[viewModelClass.java] }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = ViewModelFactoryResolver.resolveSingleFactory(
            (ComponentManager(this).generatedComponent() as ViewModelFactoryResolver.FragmentFactoryEntryPoint).fragmentFactories()
        ) ?: super.defaultViewModelProviderFactory

    /** Drops the references to the views before they go. */
    abstract fun clearViews()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.effects.observe(viewLifecycleOwner, EventObserver { effect ->
            val message = effect.shownText(requireContext()) ?: return@EventObserver
            if (effect is UiMessage.SnackBar) {
                Snackbar.make(view, message, Snackbar.LENGTH_SHORT).show()
            } else {
                Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViews()
    }
}

/*
 * Lets a screen's view model come from the factory its screen component resolves, or the
 * activity's default otherwise, and shows the view model's messages: a snackbar over the content
 * view for snackbar messages, a toast for any other.
 */
package app.imports.ui

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.ui.EventObserver
import app.ui.base.BaseViewModel
import app.ui.base.UiMessage
import app.ui.base.shownText
import app.viewmodel2.ViewModelFactoryResolver
import com.google.android.material.snackbar.Snackbar
import components.ComponentManager
import hilt.api.ComponentProvider
import kotlin.reflect.KClass

/**
 * A screen whose view model (read through [viewModel]) comes from the screen component made for
 * this activity; its toasts and snackbars are shown here.
 */
abstract class MviActivity<VM : ViewModel> : AppCompatActivity(), ComponentProvider {

    /**
     * Made on first use without locking, so it relies on being first read on a single thread.
     */
    private val componentManager by lazy(LazyThreadSafetyMode.NONE) { ComponentManager(this) }

    private val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        // ViewModelProvider(this) uses defaultViewModelProviderFactory below, so the resolver's
        // factory wins whenever it returns one.
        ViewModelProvider(this)[getViewModelClass().java]
    }

    abstract fun getViewModelClass(): KClass<VM>

    fun viewModel(): VM = viewModel

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = ViewModelFactoryResolver.getActivityViewModelFactory(this) ?: super.defaultViewModelProviderFactory

    override fun onCreate(savedInstanceState: Bundle?) {
        // Messages are observed only when the view model is a BaseViewModel; a message whose
        // shownText is null shows nothing.
        super.onCreate(savedInstanceState)
        (viewModel as? BaseViewModel<*, *>)?.effects?.observe(this, EventObserver { effect ->
            val message = effect.shownText(this) ?: return@EventObserver
            if (effect is UiMessage.SnackBar) {
                Snackbar.make(findViewById<View>(android.R.id.content), message, Snackbar.LENGTH_SHORT).show()
            } else {
                Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
            }
        })
    }
}

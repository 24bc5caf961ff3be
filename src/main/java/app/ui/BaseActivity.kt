/*
 * Gives activities a view model fetched lazily from ViewModelProvider by the class a subclass
 * names. If that view model is a BaseViewModel, its effects are shown as toasts, snackbars,
 * dialogs or bottom sheets. The effects observer is registered in onCreate and bound to the
 * activity's lifecycle. At most one snackbar and one dialog are tracked, and a new one dismisses
 * the old before it is shown.
 */
package app.ui

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.share.alertDialog
import app.ui.base.BaseViewModel
import app.ui.base.UiMessage
import app.ui.base.UiText
import com.google.android.material.snackbar.Snackbar
import kotlin.LazyThreadSafetyMode
import kotlin.reflect.KClass

abstract class BaseActivity<VM : ViewModel> : AppCompatActivity() {

    private var snackbar: Snackbar? = null
    private var dialog: AlertDialog? = null

    abstract val viewModelClass: KClass<VM>

    /**
     * NONE skips locking, so the first access must not race across threads. ViewModelProvider
     * hands back the same instance across configuration changes, so state survives rotation.
     */
    val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this)[viewModelClass.java]
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        (viewModel as? BaseViewModel<*, *>)?.apply {
            effects.observe(this@BaseActivity, EventObserver { effect ->
                when (effect) {
                    is UiMessage.Toast2 -> {
                        when (val text = effect.text) {
                            is UiText.Resource -> Toast.makeText(this@BaseActivity, text.resId, Toast.LENGTH_SHORT).show()
                            is UiText.Literal -> Toast.makeText(this@BaseActivity, text.text, Toast.LENGTH_SHORT).show()
                        }
                    }
                    is UiMessage.SnackBar -> {
                        // The old snackbar is dismissed before the field is overwritten, so it is
                        // not left on screen with no reference to it.
                        snackbar?.dismiss()
                        val text = effect.text
                        // The content root of the activity serves as the snackbar's anchor view.
                        val rootView = findViewById<View>(android.R.id.content)
                        snackbar = when (text) {
                            is UiText.Resource -> Snackbar.make(rootView, text.resId, Snackbar.LENGTH_SHORT)
                            is UiText.Literal -> Snackbar.make(rootView, text.text, Snackbar.LENGTH_SHORT)
                        }
                        snackbar?.show()
                    }
                    is UiMessage.Dialog2 -> {
                        dialog?.dismiss()
                        // DialogBuilderAction copies the effect's title, message and button onto
                        // the builder before the dialog is shown.
                        dialog = alertDialog(DialogBuilderAction(effect))
                        dialog?.show()
                    }
                    is UiMessage.BottomSheet -> {
                        // A fresh sheet comes from the effect's creator each time and is shown
                        // with no fragment tag.
                        effect.creator().show(supportFragmentManager, null)
                    }
                }
            })
        }
    }

}

/*
 * A small DSL over DialogBuilder. alertDialog, on a Context or a Fragment, creates a builder, runs
 * the caller's block on it and returns create()'s AlertDialog. Inside the block, title, message,
 * the button helpers and content set the builder's parts. Each button helper wraps a lambda that
 * receives only the dialog.
 */
package app.share

import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import dialog.DialogBuilder

/**
 * Default for every button helper: closes the dialog.
 */
val dismissListener: (DialogInterface) -> Unit = { it.dismiss() }

inline fun DialogBuilder.title(titleRes: Int) {
    setTitle(titleRes)
}

inline fun DialogBuilder.title(title: CharSequence?) {
    setTitle(title)
}

inline fun DialogBuilder.message(messageRes: Int, vararg args: String) {
    // Without args, getText keeps any styled spans. With args, getString formats the string, so
    // "%1$s" is filled by args[0].
    if (args.isEmpty()) {
        setMessage(context.getText(messageRes))
    } else {
        setMessage(context.getString(messageRes, *args))
    }
}

inline fun DialogBuilder.message(message: CharSequence) {
    setMessage(message)
}

inline fun DialogBuilder.positiveButton(
    textRes: Int,
    noinline listener: (DialogInterface) -> Unit = dismissListener
) {
    val positiveClickListener = PositiveClickListener(listener)
    setPositiveButton(textRes, positiveClickListener)
}

inline fun DialogBuilder.positiveButton(
    text: CharSequence,
    noinline listener: (DialogInterface) -> Unit = dismissListener
) {
    val positiveClickListener = PositiveClickListener(listener)
    setPositiveButton(text, positiveClickListener)
}

inline fun DialogBuilder.negativeButton(
    textRes: Int,
    noinline listener: (DialogInterface) -> Unit = dismissListener
) {
    val negativeClickListener = NegativeClickListener(listener)
    setNegativeButton(textRes, negativeClickListener)
}

inline fun DialogBuilder.content(
    layoutRes: Int,
    builder: Context.(View) -> Unit
) {
    // Inflated with no parent, so the root's layout params are dropped. The view is filled by
    // builder before setView.
    val view = LayoutInflater.from(context).inflate(layoutRes, null, false)
    builder.invoke(context, view)
    setView(view)
}

inline fun Context.alertDialog(builder: DialogBuilder.() -> Unit): AlertDialog {
    return DialogBuilder(this).apply(builder).create()
}

inline fun Fragment.alertDialog(builder: DialogBuilder.() -> Unit): AlertDialog {
    // requireContext throws if the fragment is not attached.
    return DialogBuilder(requireContext()).apply(builder).create()
}

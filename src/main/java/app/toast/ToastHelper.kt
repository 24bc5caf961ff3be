/*
 * Every overload ends in one of two Toast.makeText calls, one for text and one for a resource id,
 * both with LENGTH_SHORT. The fragment overloads take their context from requireContext.
 */
package app.toast

import android.content.Context
import android.widget.Toast
import androidx.fragment.app.Fragment

/**
 * Short toasts from a context or a fragment, with a string resource or plain text.
 */
object ToastHelper {

    fun show(context: Context, message: String) =
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()

    /**
     * requireContext throws IllegalStateException when the fragment isn't attached, so call the
     * fragment overloads only while it is.
     */
    fun show(fragment: Fragment, message: String) = show(fragment.requireContext(), message)

    fun showToast(context: Context, messageId: Int) =
        Toast.makeText(context, messageId, Toast.LENGTH_SHORT).show()

    fun showToast(fragment: Fragment, messageId: Int) = showToast(fragment.requireContext(), messageId)

    fun showToast(fragment: Fragment, message: String) = show(fragment, message)

    fun showMessage(fragment: Fragment, message: String) = show(fragment, message)

    fun showMessageRes(fragment: Fragment, messageId: Int) = showToast(fragment, messageId)

    fun showResource(ctx: Context, resId: Int) = showToast(ctx, resId)

    fun showText(ctx: Context, text: String) = show(ctx, text)
}

/**
 * Lets any context call showToast with a resource id directly; it goes through the resource
 * overload.
 */
fun Context.showToast(messageId: Int) = ToastHelper.showToast(this, messageId)

/*
 * Holds user-visible text as a string resource with format arguments or as a literal, resolved
 * later against a Context.
 */
package app.ui.base

import android.content.Context
import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

sealed class UiText : Parcelable {

    @Parcelize
    data class Resource(
        val resId: Int,
        val args: List<String> = emptyList()
    ) : UiText()

    @Parcelize
    data class Literal(val text: String) : UiText()

    fun resolve(context: Context): CharSequence {

        return when (this) {
            is Resource -> context.getString(resId, *args.toTypedArray())
            is Literal -> text
        }
    }
}

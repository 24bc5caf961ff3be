package app.share

import android.content.DialogInterface
import androidx.fragment.app.Fragment
import dialog.DialogBuilder

/** The dialog helpers of this package under the object name that the settings screen calls. */
object DialogExtensions {
    inline fun alertDialog(fragment: Fragment, builder: DialogBuilder.() -> Unit) = fragment.alertDialog(builder)

    fun title(builder: DialogBuilder, titleRes: Int) = builder.title(titleRes)

    fun message(builder: DialogBuilder, messageRes: Int) = builder.message(messageRes)

    fun negativeButton(builder: DialogBuilder, textRes: Int) = builder.negativeButton(textRes)

    fun positiveButton(builder: DialogBuilder, textRes: Int, listener: (DialogInterface) -> Unit) = builder.positiveButton(textRes, listener)
}

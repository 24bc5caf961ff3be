/*
 * One-off UI messages a view model emits as effects: snackbar, toast, dialog or bottom sheet.
 */
package app.ui.base

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

sealed class UiMessage {

    data class SnackBar(val text: UiText) : UiMessage()

    data class Toast2(val text: UiText) : UiMessage()

    data class Dialog2(
        val title: UiText?,
        val message: UiText?,
        val positiveButton: UiText = UiText.Resource(android.R.string.ok)
    ) : UiMessage()

    /**
     * The fragment is built by calling creator, not held in the message.
     */
    data class BottomSheet(val creator: () -> BottomSheetDialogFragment) : UiMessage()
}

/*
 * Creates a new sign-in bottom sheet on each call.
 */
package app.deckbuilder.ui

import app.signin2.SignInBottomSheet
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

object SignInSheetFactory : () -> BottomSheetDialogFragment {
    override fun invoke(): BottomSheetDialogFragment = SignInBottomSheet()
}

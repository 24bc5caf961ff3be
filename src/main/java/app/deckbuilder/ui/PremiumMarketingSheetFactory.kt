/*
 * Creates a new premium marketing bottom sheet on each call.
 */
package app.deckbuilder.ui

import app.signin2.PremiumMarketingSheet
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

object PremiumMarketingSheetFactory : () -> BottomSheetDialogFragment {
    override fun invoke(): BottomSheetDialogFragment = PremiumMarketingSheet()
}

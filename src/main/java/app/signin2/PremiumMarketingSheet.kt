/*
 * Shows a bottom sheet that offers the premium purchase. The toolbar's navigation button closes
 * it. The buy button runs the purchase in a coroutine tied to the fragment's lifecycle scope and
 * reports the result with a toast. The header image is filled with a repeating pattern.
 * Separately, a show listener attached in onCreateDialog tints the sheet container with the
 * theme's primary surface color.
 */
package app.signin2

import android.app.Dialog
import android.content.DialogInterface
import android.content.res.ColorStateList
import android.graphics.Shader
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import app.extensions.resolveColorAttr
import logging.Logger2
import billing.AdRemovalManager
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.button.MaterialButton
import com.fenbevex.app.R
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import ui.coin.TiledDrawable

@AndroidEntryPoint
class PremiumMarketingSheet : BaseBottomSheet() {

    @Inject
    lateinit var billingManager: AdRemovalManager

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The tint is applied when the dialog is shown rather than here. The listener keeps the
        // dialog so it can resolve the theme color from the dialog's context.
        dialog.setOnShowListener(TintOnShowListener(dialog))
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.account_premium_marketing_sheet, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val appbar = view.findViewById<MaterialToolbar>(R.id.appbar)
        val pattern = view.findViewById<ImageView>(R.id.pattern)

        val buyPremium = view.findViewById<MaterialButton>(R.id.actionBuyPremium)

        appbar.setNavigationOnClickListener {
            dismiss()
        }

        buyPremium.setOnClickListener {
            // purchasePremium is a suspend call, so it is launched in lifecycleScope, and that
            // coroutine ends if the fragment's lifecycle is destroyed first.
            lifecycleScope.launch {
                val result = billingManager.purchasePremium(requireActivity())
                if (result.isSuccess) {
                    Toast.makeText(
                        requireContext(),
                        R.string.toast_premium_success,
                        Toast.LENGTH_LONG
                    ).show()
                    // The sheet closes only on success. On failure it stays open, so the user can
                    // try the purchase again.
                    dismiss()
                } else {
                    // On failure the cause is logged before the short failure toast is shown.
                    Logger2.error(result.exceptionOrNull())

                    Toast.makeText(
                        requireContext(),
                        R.string.toast_premium_failure,
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }

        val patternDrawable = ContextCompat.getDrawable(requireContext(), R.drawable.ic_pattern)
        // The pattern drawable is wrapped in TiledDrawable with REPEAT mode, so it tiles across
        // the image view.
        pattern.setImageDrawable(
            TiledDrawable(
                patternDrawable!!,
                Shader.TileMode.REPEAT,
                -45f
            )
        )
    }

    // Tints the bottom sheet background with the primary surface color once the dialog is shown.
    private class TintOnShowListener(val dialog: Dialog) : DialogInterface.OnShowListener {
        override fun onShow(di: DialogInterface) {
            // If the dialog is not a BottomSheetDialog, or it has no design_bottom_sheet view, the
            // safe calls leave the sheet untinted.
            val sheetDialog = di as? BottomSheetDialog
            val sheet = sheetDialog?.findViewById<View>(R.id.design_bottom_sheet)

            sheet?.let {
                val baseBackgroundColor = dialog.context
                    .resolveColorAttr(R.attr.colorPrimarySurface)

                // valueOf builds a single-color list, so the same tint applies in every view
                // state.
                val colorStateList = ColorStateList.valueOf(baseBackgroundColor)

                it.backgroundTintList = colorStateList

            }
        }
    }
}

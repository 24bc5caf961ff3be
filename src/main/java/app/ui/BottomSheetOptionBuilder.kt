package app.ui

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.fenbevex.app.R

/**
 * Wraps the state of a bottom sheet option menu.
 *
 * The [addOption] method adds a new option with an text and an icon, and a callback which will be
 * called when the option is selected by the user, followed by the bottom sheet being dismissed.
 */
class BottomSheetOptionBuilder(
  private val dialog: BottomSheetDialog,
  private val inflater: LayoutInflater,
  private val titleView: TextView,
  private val contentView: LinearLayout
) {

  /**
   * Adds a new option with an text and an icon, and a callback which will be called when the option
   * is selected by the user, followed by the bottom sheet being dismissed.
   */
  fun addOption(
    iconRes: Int,
    textRes: Int,
    onClickListener: () -> Unit
  ) {
    // The parent supplies layout params, but the item is attached only after it is configured
    // below.
    val optionItem = inflater.inflate(
      R.layout.item_bottom_sheet_option, contentView,
      /* attachToRoot */
      false
    ) as TextView
    optionItem.setText(textRes)
    // Icon goes at the start; 0 leaves the other sides without a drawable.
    optionItem.setCompoundDrawablesRelativeWithIntrinsicBounds(iconRes, 0, 0, 0)
    optionItem.setOnClickListener(
      object : View.OnClickListener {
        override fun onClick(view: View) {
          // The callback runs before dismissal; if it throws, the sheet stays open.
          onClickListener()
          dialog.dismiss()
        }
      })
    // Options appear in the order they are added.
    contentView.addView(optionItem)
  }
}

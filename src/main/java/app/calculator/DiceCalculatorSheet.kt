package app.calculator

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.fenbevex.app.R
import kotlin.random.Random

/** A six-sided die, rolled when the sheet opens and again on each tap. */
class DiceCalculatorSheet(bottomSheetView: FrameLayout) : BaseBottomSheet(bottomSheetView) {

    override fun getLayoutResId(): Int = R.layout.dialog_calculator_dice

    override fun bindContent(contentView: View) {
        toolbar.setTitle(R.string.calculator_dice_title)
        val face = contentView.findViewById<TextView>(R.id.dieFace)
        face.setOnClickListener { face.text = Random.nextInt(1, 7).toString() }
        face.performClick()
    }
}

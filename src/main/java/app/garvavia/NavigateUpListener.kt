package app.garvavia

import android.app.Activity
import android.view.View

/** The toolbar's navigation icon: back to the card. */
class NavigateUpListener(private val activity: Activity) : View.OnClickListener {
    override fun onClick(view: View) {
        activity.finish()
    }
}

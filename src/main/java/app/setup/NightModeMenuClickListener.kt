package app.setup

import android.view.Gravity
import android.view.View
import androidx.appcompat.widget.PopupMenu
import app.ui.ThemeMenuItemListener
import com.fenbevex.app.R
import com.fenbevex.app.arch.ui.features.setup.SetupActivity
import f.f_2

class NightModeMenuClickListener(private val activity: SetupActivity) : View.OnClickListener {

    override fun onClick(view: View) {
        // The menu is anchored to the tapped view and aligned to its bottom start.
        PopupMenu(activity, view, Gravity.BOTTOM or Gravity.START).apply {
            a(R.menu.night_mode)
            setOnMenuItemClickListener(
                ThemeMenuItemListener(
                    onSelected = ({ selected ->
                        activity.preferences.nightMode = selected
                        activity.updateThemePicker(nightMode = selected)
                        f_2.y(selected)
                    })
                )
            )
            b()
        }
    }
}

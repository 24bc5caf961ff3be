/*
 * Opens the night-mode popup menu, anchored at the bottom-start of the clicked view. Choosing a
 * theme saves it in preferences, refreshes the activity's theme picker, and then applies it
 * app-wide.
 */
package app.setup

import android.view.Gravity
import android.view.View
import androidx.appcompat.widget.PopupMenu
import app.ui.ThemeMenuItemListener
import com.fenbevex.app.R
import com.fenbevex.app.arch.ui.features.setup.SetupActivity
import androidx.appcompat.app.AppCompatDelegate

class NightModeMenuClickListener(private val activity: SetupActivity) : View.OnClickListener {

    override fun onClick(view: View) {
        PopupMenu(activity, view, Gravity.BOTTOM or Gravity.START).apply {
            inflate(R.menu.night_mode)
            setOnMenuItemClickListener(
                ThemeMenuItemListener(
                    onThemeSelected = ({ selected ->
                        activity.preferences.nightMode = selected
                        activity.updateThemePicker(nightMode = selected)
                        // This runs last because changing the default night mode can recreate
                        // running activities.
                        AppCompatDelegate.setDefaultNightMode(selected)
                    })
                )
            )
            show()
        }
    }
}

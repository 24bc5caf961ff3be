/*
 * Maps a choice from the theme popup menu to an AppCompatDelegate night mode and passes it to the
 * callback.
 */
package app.ui

import android.os.Build
import android.view.MenuItem
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.widget.PopupMenu
import com.fenbevex.app.R

class ThemeMenuItemListener(val onThemeSelected: (themeMode: Int) -> Any) : PopupMenu.OnMenuItemClickListener {

  override fun onMenuItemClick(item: MenuItem): Boolean {
    val themeMode = when (item.itemId) {
      R.id.modeSystem ->
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
          AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
        else
          AppCompatDelegate.MODE_NIGHT_AUTO_BATTERY
      R.id.modeLight -> AppCompatDelegate.MODE_NIGHT_NO
      R.id.modeDark -> AppCompatDelegate.MODE_NIGHT_YES
      else -> AppCompatDelegate.MODE_NIGHT_UNSPECIFIED
    }
    onThemeSelected(themeMode)
    // The click is always reported as handled, even for unknown ids, which pass
    // MODE_NIGHT_UNSPECIFIED.
    return true
  }
}

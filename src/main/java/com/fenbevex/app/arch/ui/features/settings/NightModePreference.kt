/*
 * A settings row that shows the current night mode as an icon and a summary and lets the user pick
 * another mode from a popup menu. The mode is kept as an int in the preference's shared
 * preferences under its key. nightMode() reads that value, and both updateIcon and
 * NightModeSummaryProvider build their output from it. A menu pick goes to setNightMode, which
 * writes the value, refreshes the icon and summary, and applies the mode app-wide.
 * sharedPreferences is dereferenced with !!, so nightMode() must only run once the preference is
 * attached.
 */
package com.fenbevex.app.arch.ui.features.settings

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.widget.PopupMenu
import androidx.preference.Preference
import androidx.preference.PreferenceViewHolder
import com.fenbevex.app.R
import app.ui.ThemeMenuItemListener

/**
 * Every constructor assigns NightModeSummaryProvider and calls notifyChanged(), so a new constructor has to do
 * the same.
 */
class NightModePreference : Preference {

    constructor(context: Context) : super(context) {
        summaryProvider = NightModeSummaryProvider
        notifyChanged()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        summaryProvider = NightModeSummaryProvider
        notifyChanged()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int)
        : super(context, attrs, defStyleAttr) {
        summaryProvider = NightModeSummaryProvider
        notifyChanged()
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    ) {
        summaryProvider = NightModeSummaryProvider
        notifyChanged()
    }

    override fun onAttached() {
        super.onAttached()
        // The icon is set here rather than in a constructor because nightMode() needs
        // sharedPreferences.
        updateIcon()
    }

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)
        holder.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                val context = this@NightModePreference.context
                val anchor = holder.findViewById(android.R.id.title)
                // Each click builds a new popup anchored to the title view, which opens below it
                // and toward its start edge.
                val popupMenu = PopupMenu(context, anchor, Gravity.START or Gravity.BOTTOM)
                popupMenu.inflate(R.menu.night_mode)
                // setNightMode is passed as a function reference, so a menu pick runs the whole
                // store, refresh and apply path.
                popupMenu.setOnMenuItemClickListener(ThemeMenuItemListener(this@NightModePreference::setNightMode))
                popupMenu.show()
            }
        })
    }

    // Stores the chosen mode, refreshes the icon and applies the mode app-wide.
    private fun setNightMode(nightMode: Int) {
        // apply() updates the in-memory value at once, so the updateIcon and notifyChanged calls
        // below already read the new mode.
        sharedPreferences!!.edit().putInt(key, nightMode).apply()
        updateIcon()
        notifyChanged()
        // Changing the default night mode can recreate started activities, and the new value is
        // already stored by the time this runs.
        AppCompatDelegate.setDefaultNightMode(nightMode)
    }

    /**
     * When nothing is stored, the default is -1 on Android 10 (Q) and later and
     * MODE_NIGHT_AUTO_BATTERY below that. Both defaults fall into the else branches of updateIcon
     * and the summary provider.
     */
    fun nightMode(): Int = sharedPreferences!!
        .getInt(
            key,
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                -1
            } else {
                AppCompatDelegate.MODE_NIGHT_AUTO_BATTERY
            }
        )

    fun updateIcon() {
        // Only NO and YES get their own icon. For example, a stored -1 or MODE_NIGHT_AUTO_BATTERY
        // shows ic_theme_light_dark.
        val nightModeResId = when (nightMode()) {
            AppCompatDelegate.MODE_NIGHT_NO -> R.drawable.ic_theme_light
            AppCompatDelegate.MODE_NIGHT_YES -> R.drawable.ic_theme_dark
            else -> R.drawable.ic_theme_light_dark
        }
        setIcon(nightModeResId)
    }
}

package com.fenbevex.app.arch.ui.features.settings

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.widget.u0_2
import androidx.preference.Preference
import com.fenbevex.app.R
import app.ui.ThemeMenuItemListener

/**
 * Every constructor assigns NightModeSummaryProvider and calls A(), so a new constructor has to do
 * the same.
 */
class NightModePreference : Preference {

    constructor(context: Context?) : super(context) {
        Q = NightModeSummaryProvider
        A()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        Q = NightModeSummaryProvider
        A()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int)
        : super(context, attrs, defStyleAttr) {
        Q = NightModeSummaryProvider
        A()
    }

    constructor(
        context: Context?,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    ) {
        Q = NightModeSummaryProvider
        A()
    }

    override fun C() {
        super.C()
        updateIcon()
    }

    override fun E(holder: i1.g_2) {
        super.E(holder)
        holder.a_6.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                val context = this@NightModePreference.g_4
                val anchor = holder.y(android.R.id.title)
                // The popup is anchored to the title view, and the chosen item is passed to
                // setNightMode.
                val popupMenu = u0_2(context, anchor, Gravity.START or Gravity.BOTTOM)
                popupMenu.a(R.menu.night_mode)
                popupMenu.e = ThemeMenuItemListener(this@NightModePreference::setNightMode)
                popupMenu.b()
            }
        })
    }

    // Stores the chosen mode, refreshes the icon and applies the mode app-wide.
    private fun setNightMode(nightMode: Int) {
        // The mode has to be stored before updateIcon runs, because updateIcon reads it back
        // through nightMode().
        t().edit().putInt(q, nightMode).apply()
        updateIcon()
        f.f_2.y(nightMode)
    }

    /**
     * If nothing is stored, the default depends on the API level: -1 from Android Q on,
     * auto-battery below it.
     */
    fun nightMode(): Int = t()
        .getInt(
            q,
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                -1
            } else {
                AppCompatDelegate.MODE_NIGHT_AUTO_BATTERY
            }
        )

    fun updateIcon() {
        // Any value other than NO or YES, including both defaults, shows the combined light/dark
        // icon.
        val nightModeResId = when (nightMode()) {
            AppCompatDelegate.MODE_NIGHT_NO -> R.drawable.ic_theme_light
            AppCompatDelegate.MODE_NIGHT_YES -> R.drawable.ic_theme_dark
            else -> R.drawable.ic_theme_light_dark
        }
        R(nightModeResId)
    }
}

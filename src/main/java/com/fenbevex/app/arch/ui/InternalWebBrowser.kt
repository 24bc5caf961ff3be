package com.fenbevex.app.arch.ui

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.annotation.StringRes
import androidx.browser.customtabs.CustomTabsIntent

/**
 * Opens a web page in a custom tab, or in a browser picked from a chooser titled with [titleRes]
 * when no app offers custom tabs.
 */
object InternalWebBrowser {

    fun launchUrl(context: Context, @StringRes titleRes: Int, url: String) {
        val uri = Uri.parse(url)
        try {
            CustomTabsIntent.Builder().build().launchUrl(context, uri)
        } catch (e: ActivityNotFoundException) {
            val chooser = Intent.createChooser(Intent(Intent.ACTION_VIEW, uri), context.getString(titleRes))
            context.startActivity(chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }
}

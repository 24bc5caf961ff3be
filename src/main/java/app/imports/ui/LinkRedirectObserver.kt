/*
 * Opens a link emitted to it and then finishes the import activity. It builds a custom tab intent
 * in the app's colors. It then looks for another app that both handles the link and offers a
 * custom tabs service, and launches that app. When no such app exists, it falls back to the in-app
 * browser.
 */
package app.imports.ui

import android.content.Intent
import android.net.Uri
import androidx.browser.customtabs.CustomTabsIntent
import androidx.browser.customtabs.CustomTabsService
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.fenbevex.app.R
import com.fenbevex.app.arch.ui.InternalWebBrowser
import com.fenbevex.app.arch.ui.features.imports.ImportActivity
import logging.Logger2
import app.util.DimensionUtils

class LinkRedirectObserver(
    private val activity: ImportActivity
) : Observer<String?> {
	override fun onChanged(link: String?) {
		// Null emissions are ignored, so nothing is opened and the activity stays.
		if (link != null) {
			val customTabsIntent = CustomTabsIntent.Builder().apply {
				// The alpha bits are forced to full, so the toolbar color is always opaque.
				setToolbarColor(
					DimensionUtils.resolveColor(activity, R.color.colorPrimary) or 0xFF000000.toInt()
				)

				setSecondaryToolbarColor(
					DimensionUtils.resolveColor(activity, R.color.colorSecondary)
				)
			}.build()

			customTabsIntent.intent.data = Uri.parse(link)

			val resolvedActivities =
				activity.packageManager.queryIntentActivities(customTabsIntent.intent, 0)
			resolvedActivities.forEach {
				Logger2.e("Found Activity: ${it.activityInfo.packageName}")
			}

			// First browser other than this app that also offers a custom tabs service
			val capableActivity = resolvedActivities.firstOrNull {
				val serviceIntent =
					Intent(CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION)
						.setPackage(it.activityInfo.packageName)
				// Excluding this app's own package keeps the link from resolving back to it.
				it.activityInfo.packageName != activity.packageName &&
						activity.packageManager.resolveService(serviceIntent, 0) != null
			}

			if (capableActivity != null) {
				Logger2.e("Resolved capable intent: ${capableActivity.activityInfo.packageName}")
				customTabsIntent.intent.setPackage(capableActivity.activityInfo.packageName)
				ContextCompat.startActivity(activity, customTabsIntent.intent, null)
			} else {
				InternalWebBrowser.launchUrl(
					activity,
					R.string.import_link_redirect_title,
					link
				)
			}

			activity.finish()
		}
	}
}

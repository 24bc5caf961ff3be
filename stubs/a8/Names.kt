/*
 * Play Core's in-app update types under the obfuscated names the decompiled app/home code uses:
 * a_2 is AppUpdateInfo, c_2.c the default options of an update type.
 */
package a8

import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateOptions

typealias a_2 = AppUpdateInfo

object c_2 {
    @JvmStatic
    fun c(appUpdateType: Int): AppUpdateOptions = AppUpdateOptions.defaultOptions(appUpdateType)
}

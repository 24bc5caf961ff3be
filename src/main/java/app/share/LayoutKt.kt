/*
 * Creates LinearLayout params that are wrap_content on both sides unless given otherwise, then
 * runs onBuild on them so callers can adjust them inline.
 */
package app.share

import android.view.ViewGroup
import android.widget.LinearLayout

fun createLayoutParams(
    width: Int = ViewGroup.LayoutParams.WRAP_CONTENT,
    height: Int = ViewGroup.LayoutParams.WRAP_CONTENT,
    onBuild: (LinearLayout.LayoutParams).() -> Unit = EmptyLayoutParamsInit
): LinearLayout.LayoutParams {
    val params = LinearLayout.LayoutParams(width, height)
    params.onBuild()
    return params
}

/*
 * No-op initializer, the default onBuild block for createLayoutParams.
 */
package app.share

import android.widget.LinearLayout

internal val EmptyLayoutParamsInit: (LinearLayout.LayoutParams) -> Unit = {}

package app.drawable

import android.graphics.Color
import android.graphics.drawable.ColorDrawable

/**
 * Stand-in for the image loader's shared empty drawable (Coil internals, not public API), under
 * the name the decompiled copies app/deck/CardStyleBinder.java and app/drawable/DrawableResolver.java
 * use: one transparent drawable that stands for "no drawable".
 */
object DrawableDefaults {
    @JvmField
    val EMPTY: ColorDrawable = ColorDrawable(Color.TRANSPARENT)
}

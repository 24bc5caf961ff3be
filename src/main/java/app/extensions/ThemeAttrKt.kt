/*
 * Resolves theme attributes of a context into colors or drawables, always through the theme's
 * resolveAttribute.
 */
package app.extensions

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.View
import androidx.annotation.AttrRes
import androidx.core.content.ContextCompat

fun View.getColorFromAttr(resId: Int): Int {
    return context.getColorFromAttr(resId)
}

/**
 * Returns typedValue.data, the raw color once references are followed; the success of
 * resolveAttribute is not checked, and a caller can reuse one TypedValue.
 */
fun Context.getColorFromAttr(@AttrRes attrColor: Int, typedValue: TypedValue = TypedValue(), resolveRefs: Boolean = true): Int {
    theme.resolveAttribute(attrColor, typedValue, resolveRefs)
    return typedValue.data
}

fun Context.getDrawableFromAttr(@AttrRes attrDrawable: Int, typedValue: TypedValue = TypedValue(), resolveRefs: Boolean = true): Drawable? {
    theme.resolveAttribute(attrDrawable, typedValue, resolveRefs)
    return ContextCompat.getDrawable(this, typedValue.resourceId)
}

fun Context.resolveColorAttr(@AttrRes attrColor: Int): Int = getColorFromAttr(attrColor)

/**
 * JvmName is needed because this function and the extension resolveColorAttr compile to the same
 * static signature.
 */
@JvmName("resolveColorAttrOf")
fun resolveColorAttr(context: Context, @AttrRes attrColor: Int): Int = context.getColorFromAttr(attrColor)

fun resolveDrawableAttr(context: Context, @AttrRes attrDrawable: Int): Drawable? =
    context.getDrawableFromAttr(attrDrawable)

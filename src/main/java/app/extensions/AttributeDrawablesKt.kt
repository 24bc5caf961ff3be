/*
 * Maps each card attribute to its icon drawable. There is no else branch, so any new attribute
 * needs a branch here before it compiles.
 */
package app.extensions

import androidx.annotation.DrawableRes
import com.fenbevex.app.R
import com.fenbevex.model.Attribute

@DrawableRes
fun Attribute.toDrawableRes(): Int =
  when (this) {
    // UNKNOWN reuses the dark icon.
    Attribute.DARK, Attribute.UNKNOWN -> R.drawable.ic_attribute_dark
    Attribute.EARTH -> R.drawable.ic_attribute_earth
    Attribute.FIRE -> R.drawable.ic_attribute_fire
    Attribute.LIGHT -> R.drawable.ic_attribute_light
    Attribute.WATER -> R.drawable.ic_attribute_water
    Attribute.WIND -> R.drawable.ic_attribute_wind
    Attribute.DIVINE -> R.drawable.ic_attribute_divine
  }

/*
 * Material's private Snackbar flag hasAction, which the decompiled app/home code sets as Snackbar's
 * own setAction does; Material keeps it private, so it is reached by reflection.
 */
package app.home

import com.google.android.material.snackbar.Snackbar

/** Whether the snackbar has an action (kept private by Material, read for accessibility timeouts). */
internal var Snackbar.hasAction: Boolean
    get() = hasActionField.getBoolean(this)
    set(value) = hasActionField.setBoolean(this, value)

private val hasActionField = Snackbar::class.java.getDeclaredField("hasAction").apply { isAccessible = true }

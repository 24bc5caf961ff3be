/*
 * Members of the AndroidX, Material and Play Core classes under the obfuscated names that the
 * decompiled app/home code calls them by, each handed on to the served member.
 */
package app.home

import android.content.Context
import android.view.ViewGroup
import com.google.android.material.snackbar.Snackbar

internal val Snackbar.b: Context get() = context

internal val Snackbar.c: ViewGroup get() = view as ViewGroup

/** Whether the snackbar has an action (kept private by Material, read for accessibility timeouts). */
internal var Snackbar.r: Boolean
    get() = hasActionField.getBoolean(this)
    set(value) = hasActionField.setBoolean(this, value)

private val hasActionField = Snackbar::class.java.getDeclaredField("hasAction").apply { isAccessible = true }

internal fun Snackbar.l() = show()

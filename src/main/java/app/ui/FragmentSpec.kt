package app.ui

import androidx.fragment.app.Fragment

/**
 * How the home screen finds a tab's fragment by its tag, or creates it.
 */
interface FragmentSpec {

    val tag: String

    fun create(): Fragment
}

/*
 * Supplies the Bundle that a BundleProperty reads: an Activity's intent extras or a Fragment's
 * arguments, either of which may be null.
 */
package app.args

import android.app.Activity
import android.os.Bundle
import androidx.fragment.app.Fragment

sealed class BundleSource {
    abstract fun getBundle(): Bundle?

    class ActivityBundleSource(val activity: Activity) : BundleSource() {
        // Null when the intent or its extras are absent.
        override fun getBundle(): Bundle? = activity.intent?.extras
    }

    class FragmentArguments(val fragment: Fragment) : BundleSource() {
        override fun getBundle(): Bundle? = fragment.arguments
    }

    class FragmentBundleSource(val fragment: Fragment) : BundleSource() {
        override fun getBundle(): Bundle? = fragment.arguments
    }
}

package app.args

import android.app.Activity

/** The activity's intent extra under [key], read on first access. */
@Suppress("UNCHECKED_CAST")
fun <T> Activity.extra(key: String): BundleProperty<T> =
    BundleProperty(BundleSource.ActivityBundleSource(this)) { bundle -> bundle?.get(key) as T }

package app.args

import android.os.Bundle

/**
 * Collects arguments for a fragment or an intent into one bundle.
 */
class BundleBuilder {

    val bundle = Bundle()

    companion object {

        fun build(block: BundleBuilder.() -> Unit): Bundle = BundleBuilder().apply(block).bundle
    }
}

fun buildBundle(block: BundleBuilder.() -> Unit): Bundle = BundleBuilder.build(block)

/*
 * Runnable whose run does nothing, for callbacks that require one.
 */
package com.fenbevex.app.arch.ui.features.search

object NoOpRunnable : Runnable {

    override fun run() {
    }
}

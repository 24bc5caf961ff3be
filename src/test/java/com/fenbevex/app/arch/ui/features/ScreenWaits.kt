package com.fenbevex.app.arch.ui.features

import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** Runs the main looper, giving the loopback servers and background work time to answer, until the screen shows the value. */
fun <T> awaitShown(what: String, value: () -> T?): T {
    repeat(200) {
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        value()?.let { return it }
        Thread.sleep(50)
    }
    throw AssertionError("never shown: $what")
}

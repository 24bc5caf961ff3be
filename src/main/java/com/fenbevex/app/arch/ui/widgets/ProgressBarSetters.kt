package com.fenbevex.app.arch.ui.widgets

/** Sets the bar's progress (0 to 1), as the observers call it. */
fun CollectionProgressBar.setProgress(value: Float) {
    progress = value
}

package com.fenbevex.app.arch.ui.features.imports

/** The failure of an import, or null when it succeeded. */
val <T> Result<T>.error: Throwable? get() = exceptionOrNull()

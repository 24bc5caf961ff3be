package app.viewmodel2

/** An entry point of a component: the component itself, seen through the entry point's interface. */
object ComponentEntryPoints {
    @JvmStatic fun <T> get(component: Any, entryPoint: Class<T>): T = entryPoint.cast(component)
}

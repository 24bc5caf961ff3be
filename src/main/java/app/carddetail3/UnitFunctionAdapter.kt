package app.carddetail3

/**
 * Forwards calls to [function], rejecting null arguments.
 */
class UnitFunctionAdapter<T>(
    private val function: (T) -> Unit
) : (T) -> Unit {
    override fun invoke(p1: T) {
         // Casting to non-null Any throws on a null p1 before function runs.
         p1 as Any
         function.invoke(p1)
    }
}

package app.ui

/**
 * A [Function1] implementation with `Unit` return value and an `Int` argument, which ignores its
 * argument.
 */
object NoOpIntConsumer : (Int) -> Unit {

  /**
   * For callers that must pass an Int callback but need no action.
   */
  override fun invoke(p1: Int) {
  }
}

package calculator.options

/**
 * The life-point steps the calculator offers until the player picks their own. Both rows add
 * their amount, so the subtract row holds negative ones.
 */
object DefaultOptions {
    val addOptions: Set<Int> = setOf(100, 500, 1000)
    val subtractOptions: Set<Int> = setOf(-100, -500, -1000)
}

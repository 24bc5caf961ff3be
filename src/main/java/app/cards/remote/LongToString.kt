/*
 * Turns a Long into its decimal string as a reusable joinToString transform.
 */
package app.cards.remote

internal object LongToString : Function1<Long, String> {
    override fun invoke(value: Long): String = value.toString()
}

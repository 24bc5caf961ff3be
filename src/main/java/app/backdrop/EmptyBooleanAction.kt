/*
 * A no-op (Boolean) -> Unit, BackdropFader's default show listener.
 */
package app.backdrop

object EmptyBooleanAction : (Boolean) -> Unit {
    override fun invoke(shown: Boolean) {}
}

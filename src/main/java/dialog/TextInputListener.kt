package dialog

/**
 * Receives what was typed into a text-input dialog when it is submitted.
 */
fun interface TextInputListener {
    fun onInput(text: String?)
}

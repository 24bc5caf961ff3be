/*
 * Helpers for building lists of validation errors. buildErrors runs a collector block on a fresh
 * ListBuilder and returns that same list, while the two add helpers pair a message with its
 * blocking flag.
 */
package app.share

import deck.format.ValidationError

fun ListBuilder<ValidationError>.addError(
    isBlocking: Boolean,
    message: ValidationError.Message
) {
    add(ValidationError(message, isBlocking))
}

fun ListBuilder<ValidationError>.addErrorResource(
    isBlocking: Boolean,
    resId: Int,
    vararg args: String
) {
    add(ValidationError(ValidationError.Message.ResourceMessage(resId, *args), isBlocking))
}

fun <T> buildErrors(
    collector: (ListBuilder<T>).() -> Unit
): List<T> {
    val list = ListBuilder<T>()
    list.collector()
    return list
}

package app.data.sql

import app.cards.ModifierInt

/**
 * The conditions a card search adds to its WHERE clause, each starting with AND. Values are
 * written as SQL literals (keys quoted, numbers as they are), like the rest of the search.
 */
fun <T> StringBuilder.appendList(column: String, values: List<T>, key: (T) -> Any) {
    if (values.isEmpty()) return
    appendLine("AND $column IN (${values.joinToString(",") { "'" + key(it).toString().replace("'", "''") + "'" }}) ")
}

/** column compared with the value by its modifier (none: equal); nothing for no value. */
fun StringBuilder.appendValue(column: String, value: ModifierInt?) {
    val modifier = value?.nullIfDefault() ?: return
    val operator = when (modifier.modifier) {
        ModifierInt.Modifier.NONE -> "="
        ModifierInt.Modifier.LESS_THAN -> "<"
        ModifierInt.Modifier.LESS_THAN_EQUALS -> "<="
        ModifierInt.Modifier.GREATER_THAN -> ">"
        ModifierInt.Modifier.GREATER_THAN_EQUALS -> ">="
    }
    appendLine("AND $column $operator ${modifier.value} ")
}

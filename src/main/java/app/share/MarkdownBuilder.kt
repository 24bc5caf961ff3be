/*
 * Collects markdown output as a list of lines. Headings are added directly, while addTable fills a
 * Table through its block and adds the whole table as one multi-line entry.
 */
package app.share

class MarkdownBuilder {
    val lines = ArrayList<String>()

    fun addHeading(level: Int, message: String) {
        // The level is clamped to 1..6, so level 0 gives "# text" and level 9 gives "###### text".
        lines.add(("#".repeat(level.coerceIn(1..6)) + " " + message))
    }

    fun addSubheading(message: String) {
        addHeading(2, message)
    }

    fun addTable(columns: Array<String>, function: Table.() -> Unit) {
        val table = Table(columns.toList())
        table.function()
        lines.add(table.toString())
    }

    class Table(columns: List<String>) {
        val rows = ArrayList<String>()

        // Header row followed by the separator row
        init {
            rows.add(columns.joinToString(" | "))
            // The dashes match each header's length, so "Name | Qty" gives "---- | ---".
            rows.add(columns.joinToString(" | ") { "-".repeat(it.length) })
        }

        fun addRow(vararg items: String) {
            rows.add(items.joinToString(" | "))
        }

        override fun toString() = rows.joinToString("\n")
    }
}

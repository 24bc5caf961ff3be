/*
 * Closed set of content: a file of either of two kinds, a link string, or plain text.
 */
package model2

import java.io.File

sealed class Content {

    data class YdkFile(
        val file: File
    ) : Content()

    data class PdfFile(
        val file: File
    ) : Content()

    data class Link(
        val url: String
    ) : Content()

    data class Text(
        val text: String
    ) : Content()
}

/*
 * Parses any string into a Uri, and matches accepts every input.
 */
package app.uri

import android.net.Uri

class StringUriMapper : UriMapper<String, Uri> {

    override fun matches(data: String) = true

    override fun map(data: String): Uri = Uri.parse(data)
}

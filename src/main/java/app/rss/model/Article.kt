package app.rss.model

import java.io.Serializable

/**
 * Rss item object
 */
data class Article(
    /** Article's guid ("string") */
    var guid: String? = null,
    /** Article's title ("string") */
    var title: String? = null,
    /** Article's author ("string") */
    var author: String? = null,
    /** Article's link ("string") */
    var link: String? = null,
    /** Article's publish date ("string") */
    var pubDate: String? = null,
    /** Article's description attribute ("string") */
    var description: String? = null,
    /** Article's content ("string") */
    var content: String? = null,
    /** Article's url of cover image ("string") */
    var image: String? = null,
    /** Article's url of audio ("string") */
    var audio: String? = null,
    /** Article's url of video ("string") */
    var video: String? = null,
    /** Article's source name ("string") */
    var sourceName: String? = null,
    /** Article's source url ("string") */
    var sourceUrl: String? = null,
    /** Article's categories */
    var _categories: List<String> = mutableListOf(),
) : Serializable

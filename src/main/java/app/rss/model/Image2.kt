package app.rss.model

import java.io.Serializable

/**
 * Rss image object
 */
data class Image(
    /** Image's title ("string")
     */
    var title: String? = null,
    /** Image's URL ("string")
     */
    var url: String? = null,
    /** Image's link ("string")
     */
    var link: String? = null,
    /** Image's description ("string")
     */
    var description: String? = null,
) : Serializable

package app.rss.model

import java.io.Serializable

/**
 * Rss feed object
 */
data class Channel(
    /** Feed's title ("string")
     */
    val title: String? = null,
    /** Feed's url ("string")
     */
    val link: String? = null,
    /** Feed's description. ("string")
     */
    val description: String? = null,
    /** Feed's image
     */
    val image: Image? = null,
    /** Feed's last build date ("string")
     */
    val lastBuildDate: String? = null,
    /** Feed's update period ("string")
     */
    val updatePeriod: String? = null,
    /** Feed's articles ("List<Article>")
     */
    val articles: List<Article> = mutableListOf(),
) : Serializable

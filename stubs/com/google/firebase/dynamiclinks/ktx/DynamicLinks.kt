/*
 * Stand-in for the Dynamic Links ktx API (the served firebase-dynamic-links 18.0.0 has no ktx, and
 * its builders have no getters and need a started FirebaseApp): builds the long dynamic link from
 * its parameters (prefix/?link=…&apn=…&amv=…&st=…&sd=…) and answers it as the "short" link,
 * so nothing is asked of a link service.
 */
package com.google.firebase.dynamiclinks.ktx

import android.net.Uri
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.dynamiclinks.ShortDynamicLink
import com.google.firebase.ktx.Firebase

object LocalDynamicLinks

val Firebase.dynamicLinks: LocalDynamicLinks get() = LocalDynamicLinks

class DynamicLinkBuilder internal constructor() {
    var link: Uri? = null
    var domainUriPrefix: String? = null
    internal val parameters = LinkedHashMap<String, String>()
}

class AndroidParametersBuilder internal constructor() {
    var minimumVersion: Int = 0
}

class SocialMetaTagParametersBuilder internal constructor() {
    var title: String? = null
    var description: String? = null
}

fun DynamicLinkBuilder.androidParameters(packageName: String, init: AndroidParametersBuilder.() -> Unit) {
    val android = AndroidParametersBuilder().apply(init)
    parameters["apn"] = packageName
    if (android.minimumVersion != 0) parameters["amv"] = android.minimumVersion.toString()
}

fun DynamicLinkBuilder.socialMetaTagParameters(init: SocialMetaTagParametersBuilder.() -> Unit) {
    val social = SocialMetaTagParametersBuilder().apply(init)
    social.title?.let { parameters["st"] = it }
    social.description?.let { parameters["sd"] = it }
}

fun LocalDynamicLinks.shortLinkAsync(init: DynamicLinkBuilder.() -> Unit): Task<ShortDynamicLink> = try {
    val builder = DynamicLinkBuilder().apply(init)
    val prefix = requireNotNull(builder.domainUriPrefix) { "A domain URI prefix is needed" }.trimEnd('/')
    val link = requireNotNull(builder.link) { "A link is needed" }
    val query = (linkedMapOf("link" to link.toString()) + builder.parameters).entries
        .joinToString("&") { (name, value) -> "$name=${Uri.encode(value)}" }
    val longLink = Uri.parse("$prefix/?$query")
    Tasks.forResult(object : ShortDynamicLink {
        override fun getShortLink(): Uri = longLink
        override fun getPreviewLink(): Uri = Uri.parse("$longLink&d=1")
        override fun getWarnings(): List<ShortDynamicLink.Warning> = emptyList()
    })
} catch (e: IllegalArgumentException) {
    Tasks.forException(e)
}

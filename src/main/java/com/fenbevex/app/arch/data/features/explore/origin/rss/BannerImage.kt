/*
 * Holds a banner image's size and source, bound to the attributes of an XML img element.
 */
package com.fenbevex.app.arch.data.features.explore.origin.rss

import androidx.annotation.Keep
import com.tickaroo.tikxml.annotation.Attribute
import com.tickaroo.tikxml.annotation.Xml

@Xml(name = "img")
@Keep
class BannerImage(
    @Attribute val width: Int,
    @Attribute val height: Int,
    @Attribute val src: String,
)

/*
 * Maps an XML img element to a BannerImage and back using TikXml. Reading fills an AttributeHolder
 * through one binder for each known attribute name. Unknown attributes, child elements and text
 * are then either skipped or rejected, depending on exceptionOnUnreadXml, and the BannerImage is
 * built last. Writing always emits width and height, and emits src when it is not null.
 */
package com.fenbevex.app.arch.data.features.explore.origin.rss

import com.tickaroo.tikxml.TikXmlConfig
import com.tickaroo.tikxml.XmlReader
import com.tickaroo.tikxml.XmlWriter
import com.tickaroo.tikxml.typeadapter.AttributeBinder
import com.tickaroo.tikxml.typeadapter.TypeAdapter
import java.io.IOException

class `BannerImage$$TypeAdapter` : TypeAdapter<BannerImage> {

    // Collects the parsed attribute values until the BannerImage can be built.
    class AttributeHolder {
        var width = 0
        var height = 0
        var src: String? = null
    }

    /**
     * Keyed by attribute name. It is filled once in init and afterwards only read, when fromXml
     * looks up the binder for each attribute.
     */
    private val attributeBinders = mutableMapOf<String, AttributeBinder<AttributeHolder>>()

    init {
        // Each binder reads the current attribute's value into the holder. fromXml always passes a
        // non-null holder, so the !! cannot fail on that path.
        attributeBinders["width"] = object : AttributeBinder<AttributeHolder> {
            override fun fromXml(
                reader: XmlReader,
                tikXmlConfig: TikXmlConfig?,
                currentValue: AttributeHolder?
            ) {
                currentValue!!.width = reader.nextAttributeValueAsInt()
            }
        }

        attributeBinders["height"] = object : AttributeBinder<AttributeHolder> {
            override fun fromXml(
                reader: XmlReader,
                tikXmlConfig: TikXmlConfig?,
                currentValue: AttributeHolder?
            ) {
                currentValue!!.height = reader.nextAttributeValueAsInt()
            }
        }

        attributeBinders["src"] = object : AttributeBinder<AttributeHolder> {
            override fun fromXml(
                reader: XmlReader,
                tikXmlConfig: TikXmlConfig?,
                currentValue: AttributeHolder?
            ) {
                currentValue!!.src = reader.nextAttributeValue()
            }
        }
    }


    override fun fromXml(
        reader: XmlReader,
        tikXmlConfig: TikXmlConfig
    ): BannerImage {
        // If the element lacks an attribute, width and height stay 0 and src stays null.
        var attributeHolder = AttributeHolder()

        while (reader.hasAttribute()) {
            val nextName = reader.nextAttributeName()
            val binder = attributeBinders[nextName]

            if (binder != null) {
                binder.fromXml(reader, tikXmlConfig, attributeHolder)
            } else {
                // Attributes whose names start with xmlns never raise the error. Any other unknown
                // attribute raises it when the config asks for it.
                if (tikXmlConfig.exceptionOnUnreadXml() && !nextName.startsWith("xmlns")) {
                    throw IOException(
                        "Could not map the xml attribute with the name '" + nextName +
                                "' at path " + reader.path + " to java class. Have you annotated such a field in your java class to map this xml attribute? Otherwise you can turn this error message off with TikXml.Builder().exceptionOnUnreadXml(false).build()."
                    )
                }
                // The value must still be consumed so that the reader moves on to the next
                // attribute.
                reader.skipAttributeValue()
            }
        }
        while (reader.hasElement() || reader.hasTextContent()) {
            if (reader.hasElement()) {
                if (tikXmlConfig.exceptionOnUnreadXml()) {
                    throw IOException(
                        "Could not map the xml element with the tag name '" + reader.nextElementName() +
                                "' at path " + reader.path + " to java class. Have you annotated such a field in your java class to map this xml attribute? Otherwise you can turn this error message off with TikXml.Builder().exceptionOnUnreadXml(false).build()."
                    )
                }
                // Skips each remaining child element in turn, together with its nested content.
                while (reader!!.hasElement()) {
                    reader.beginElement()
                    reader.skipRemainingElement()
                }
            } else if (reader.hasTextContent()) {
                if (tikXmlConfig.exceptionOnUnreadXml()) {
                    throw IOException("Could not map the xml element's text content at path '" + reader.path + " to java class. Have you annotated such a field in your java class to map the xml element's text content? Otherwise you can turn this error message off with TikXml.Builder().exceptionOnUnreadXml(false).build().")
                }
                reader.skipTextContent()
            }
        }

        // A missing src attribute makes the !! throw, because BannerImage requires it.
        return BannerImage(attributeHolder.width, attributeHolder.height, attributeHolder.src!!)
    }

    override fun toXml(
        xmlWriter: XmlWriter,
        tikXmlConfig: TikXmlConfig,
        bannerImage: BannerImage?,
        element: String?
    ) {
        // A null value writes nothing, not even an empty element.
        if (bannerImage == null) return
        if (element == null) {
            // Without an explicit name the element is written as img, matching the Xml annotation
            // on BannerImage.
            xmlWriter.beginElement("img")
        } else {
            xmlWriter.beginElement(element)
        }
        xmlWriter.attribute("width", bannerImage.width)
        xmlWriter.attribute("height", bannerImage.height)
        bannerImage.src?.let {
            xmlWriter.attribute("src", bannerImage.src)
        }

        xmlWriter.endElement()
    }
}

/*
 * Defines the Room table of cards, keyed by a supplied id that the image, set and deck rows
 * reference.
 */
package com.fenbevex.app.arch.data.database.entities

import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey
import app.cards.Card
import com.fenbevex.model.Attribute
import com.fenbevex.model.Race
import com.fenbevex.model.Type

/**
 * Pricing and ban-list fields are embedded without a prefix, so their column names must not clash
 * with these; link marker and misc info columns are prefixed.
 */
@Entity(tableName = "cards")
class CardEntity(
    @PrimaryKey(false)
    var id:Long,
    var name:String,
    var description:String,
    var type: Type,
    var race: Race,
    @Embedded var prices:Card.Pricing?,
    @Embedded var banList: Card.BanList2?,
    var atk:Int?,
    var def:Int?,
    var level:Int?,
    var rank:Int?,
    var scale:Int?,
    var attribute: Attribute?,
    var archetype:String?,
    var linkval:Int?,
    @Embedded(prefix = "link_marker_") var linkMarkers: LinkMarkers,
    @Embedded(prefix = "misc_info_") var miscInfo: MiscInfoEntity?
)

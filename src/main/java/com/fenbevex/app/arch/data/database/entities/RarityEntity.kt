package com.fenbevex.app.arch.data.database.entities

import androidx.room.Entity
import androidx.room.PrimaryKey

/** One rarity name the card API knows, kept for the filters when offline. */
@Entity(tableName = "rarities")
class RarityEntity(@PrimaryKey val name: String)

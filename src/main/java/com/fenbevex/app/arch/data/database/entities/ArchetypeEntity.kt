package com.fenbevex.app.arch.data.database.entities

import androidx.room.Entity
import androidx.room.PrimaryKey

/** One archetype name the card API knows, kept for the filters when offline. */
@Entity(tableName = "archetypes")
class ArchetypeEntity(@PrimaryKey val name: String)

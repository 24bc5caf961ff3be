package app.migration

/**
 * Model class to hold information regarding a deck migrated from [oldId] to [newId]
 */
data class DeckMigration(val oldId: String, val newId: String)

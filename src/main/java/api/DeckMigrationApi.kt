package api

/** The deck migration under the name the settings screen imports. */
typealias DeckMigrationApi = app.api.DeckMigrationApi

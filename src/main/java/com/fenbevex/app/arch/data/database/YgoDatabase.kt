/*
 * Declares a Room database whose DAO accessors Room implements, plus the ordered schema migrations
 * from version 1 to 5. Steps 1→2 and 2→3 rebuild an existing table by creating a copy, moving the
 * rows, dropping the old table and renaming the copy. Steps 3→4 and 4→5 only add a column or a
 * table.
 */
package com.fenbevex.app.arch.data.database

import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import app.data.dao.AggregatedExpansionDao
import app.data.dao.ArchetypeDao
import app.data.dao.CalculatorRecordDao
import app.data.dao.CardWithDataDao
import app.data.dao.CollectionDao
import app.data.dao.DeckRepository
import app.data.dao.ExpansionDao
import app.data.dao.OfflineImageDao
import app.data.dao.RarityDao

abstract class YgoDatabase : RoomDatabase() {

    abstract fun expansionDao(): ExpansionDao

    abstract fun rarityDao(): RarityDao

    abstract fun archetypeDao(): ArchetypeDao

    abstract fun cardWithDataDao(): CardWithDataDao

    abstract fun collectionDao(): CollectionDao

    abstract fun aggregatedExpansionDao(): AggregatedExpansionDao

    abstract fun deckRepository(): DeckRepository

    abstract fun offlineImageDao(): OfflineImageDao

    abstract fun calculatorRecordDao(): CalculatorRecordDao

    companion object {

        @JvmField
        val MIGRATIONS: Array<Migration> = arrayOf(

            object : Migration(1, 2) {
                // SQLite's ALTER TABLE cannot add a foreign key or change key constraints, so the
                // table is recreated with the new definition and the data moved over.
                override fun migrate(database: SupportSQLiteDatabase) {
                    database.execSQL("""
                    CREATE TABLE IF NOT EXISTS `collection_variation_count_copy` (
                        `uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, 
                        `variation` TEXT NOT NULL, 
                        `count` INTEGER NOT NULL, 
                        `cardSetCode` TEXT NOT NULL, 
                        FOREIGN KEY(`cardSetCode`) REFERENCES `collection`(`code`) ON UPDATE NO ACTION ON DELETE CASCADE 
                    )
                """)
                    // uid is left out of the copy, so AUTOINCREMENT assigns fresh ids and the old
                    // uids are not kept; old rows sharing a (variation, cardSetCode) pair make the
                    // unique index below fail.
                    database.execSQL("INSERT INTO `collection_variation_count_copy` (variation, count, cardSetCode) SELECT variation, count, cardSetCode FROM `collection_variation_count`")
                    // The old table must be gone before the rename, because the copy cannot take a
                    // name that is still in use.
                    database.execSQL("DROP TABLE `collection_variation_count`")
                    database.execSQL("ALTER TABLE `collection_variation_count_copy` RENAME TO `collection_variation_count`")
                    // Dropping the old table also dropped its indexes, so both are created again
                    // on the renamed table.
                    database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_collection_variation_count_variation_cardSetCode` ON `collection_variation_count` (`variation`, `cardSetCode`)")
                    database.execSQL("CREATE INDEX IF NOT EXISTS `index_collection_variation_count_cardSetCode` ON `collection_variation_count` (`cardSetCode`)")
                }
            },
            object : Migration(2, 3) {
                override fun migrate(database: SupportSQLiteDatabase) {
                    // The composite primary key allows one row per deck, card and deckType;
                    // deleting a deck removes its rows, while deleting a card is not cascaded.
                    database.execSQL("""
                    CREATE TABLE IF NOT EXISTS `deck_card_join_copy` (
                        `deckId` INTEGER NOT NULL, 
                        `cardId` INTEGER NOT NULL, 
                        `deckType` INTEGER NOT NULL, 
                        `count` INTEGER NOT NULL, 
                        PRIMARY KEY(`deckId`, `cardId`, `deckType`), 
                        FOREIGN KEY(`deckId`) REFERENCES `decks`(`uid`) ON UPDATE NO ACTION ON DELETE CASCADE , 
                        FOREIGN KEY(`cardId`) REFERENCES `cards`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION 
                    )
                """)
                    database.execSQL("INSERT INTO `deck_card_join_copy` (deckId, cardId, deckType, count) SELECT deckId, cardId, deckType, count FROM `deck_card_join`")
                    database.execSQL("DROP TABLE `deck_card_join`")
                    database.execSQL("ALTER TABLE `deck_card_join_copy` RENAME TO `deck_card_join`")
                    // No separate deckId index is created, because deckId leads the primary key
                    // and its implicit index already serves lookups by deck.
                    database.execSQL("CREATE INDEX IF NOT EXISTS `index_deck_card_join_cardId` ON `deck_card_join` (`cardId`)")
                }
            },
            object : Migration(3, 4) {
                override fun migrate(database: SupportSQLiteDatabase) {
                    // The new column is nullable with no default, so every existing card row gets
                    // NULL.
                    database.execSQL("ALTER TABLE `cards` ADD COLUMN `misc_info_staple` INTEGER")
                }
            },
            object : Migration(4, 5) {
                override fun migrate(database: SupportSQLiteDatabase) {
                    // This table is new, so there is no data to copy; only value may be NULL.
                    database.execSQL("""
                    CREATE TABLE IF NOT EXISTS `calculator_records` (
                        `uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, 
                        `type` INTEGER NOT NULL, 
                        `value` INTEGER, 
                        `isOtherPlayer` INTEGER NOT NULL, 
                        `createdAt` TEXT NOT NULL 
                    )
                """)
                }
            }
        )
    }
}

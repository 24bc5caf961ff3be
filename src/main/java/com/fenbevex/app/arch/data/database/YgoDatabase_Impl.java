/*
 * Defines the SQLite schema behind the deck, card, collection, expansion, archetype, rarity,
 * offline-image and calculator-record tables, and hands out one data-access object per area, each
 * bound to this database. The open helper runs createAllTables on a new file to build every table
 * and index and store an identity hash in room_master_table. On every open, onOpen turns on
 * foreign-key enforcement and starts the invalidation tracker, and onValidateSchema compares each
 * live table with the expected columns, keys and indices. The DAO getters lazily fill one volatile
 * field each under the instance lock, and clearAllTables empties all fifteen tables in one
 * transaction.
 */
package com.fenbevex.app.arch.data.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.data.dao.AggregatedExpansionDao;
import app.data.dao.ArchetypeDao;
import app.data.dao.ArchetypeDaoImpl;
import app.data.dao.CalculatorRecordDao;
import app.data.dao.CalculatorRecordDaoImpl;
import app.data.dao.CardDaoImpl;
import app.data.dao.CardDeckDaoImpl;
import app.data.dao.CardWithDataDao;
import app.data.dao.CollectionDao;
import app.data.dao.CollectionDaoImpl;
import app.data.dao.DeckRepository;
import app.data.dao.ExpansionDao;
import app.data.dao.ExpansionDaoImpl;
import app.data.dao.ExpansionDaoImpl2;
import app.data.dao.OfflineImageDao;
import app.data.dao.OfflineImageDaoImpl;
import app.data.dao.RarityDao;
import app.data.dao.RarityDaoImpl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;

/**
 * Supplies YgoDatabase with its open helper, its invalidation tracker and concrete DAO instances.
 * Callers reach DAOs only through the getters at the end, so each kind is built at most once per
 * database object and shares this object's connection and tracker.
 */
public final class YgoDatabase_Impl extends YgoDatabase {

    /**
     * Each DAO field starts null and is set once by its getter. It is volatile so a thread that
     * skips the synchronized block on the fast path still sees a fully constructed DAO published
     * by another thread.
     */
    public volatile DeckRepository deckRepository;

    public volatile CardWithDataDao cardWithDataDao;

    public volatile CollectionDao collectionDao;

    public volatile ExpansionDao expansionDao;

    /**
     * Filled by aggregatedExpansionDao() with an ExpansionDaoImpl, while expansionDao below is
     * filled with an ExpansionDaoImpl2; the two fields never share an instance.
     */
    public volatile AggregatedExpansionDao aggregatedExpansionDao;

    public volatile ArchetypeDao archetypeDao;

    public volatile RarityDao rarityDao;

    public volatile OfflineImageDao offlineImageDao;

    public volatile CalculatorRecordDao calculatorRecordDao;

    /**
     * Room calls this once while the database object is set up. Observers of a table are told
     * about writes only if that table's name appears in this list.
     */
    @Override
    public InvalidationTracker createInvalidationTracker() {
        // Both maps are empty because the schema has no shadow tables and no views mapped onto
        // tables. The fifteen names match the tables created in createAllTables one for one, so
        // any new table added there must also be added here or live queries on it will not
        // refresh.
        return new InvalidationTracker(this, new HashMap(0), new HashMap(0), "decks", "cards", "deck_card_join", "card_images", "card_set", "collection", "collection_variation_count", "expansions", "aggregated_expansions", "aggregated_expansion_cards", "aggregated_expansion_card_variations", "archetypes", "rarities", "offline_image_records", "calculator_records");
    }

    /**
     * Builds the helper with the database file name and context from the configuration, wrapping
     * the schema callbacks below in a RoomOpenHelper at version 5.
     */
    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The first hash passed at the end of this call must equal the one createAllTables writes
        // into room_master_table. On open, RoomOpenHelper compares the stored value with it to
        // detect a schema that changed without a version bump. The second string is the fallback
        // hash RoomOpenHelper also accepts.
        return configuration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(5) {
            // Runs only on a brand-new file, before onCreate and onOpen. IF NOT EXISTS makes each
            // statement harmless if the table or index is already there.
            @Override
            public void createAllTables(SupportSQLiteDatabase supportSQLiteDatabase) {
                // Decks get an autoincrement uid, so a deleted deck's id is not handed out again.
                // masterCardId is a plain nullable integer with no foreign key, so it may name a
                // card that is not stored.
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `decks` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `description` TEXT, `collectionMode` INTEGER NOT NULL, `masterCardId` INTEGER, `tags` TEXT, `format` INTEGER NOT NULL, `createdAt` TEXT NOT NULL, `updatedAt` TEXT NOT NULL)");
                // Card ids come from outside (PRIMARY KEY without AUTOINCREMENT), so inserts must
                // supply them. Stat columns such as atk, level and linkval are nullable because
                // not every card has them, while the eight link_marker flags are NOT NULL integers
                // and must always be written.
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `cards` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `description` TEXT NOT NULL, `type` TEXT NOT NULL, `race` TEXT NOT NULL, `atk` INTEGER, `def` INTEGER, `level` INTEGER, `rank` INTEGER, `scale` INTEGER, `attribute` TEXT, `archetype` TEXT, `linkval` INTEGER, `cardmarket` REAL, `tcgplayer` REAL, `coolstuffinc` REAL, `ebay` REAL, `amazon` REAL, `tcg` TEXT, `ocg` TEXT, `goat` TEXT, `link_marker_top` INTEGER NOT NULL, `link_marker_right` INTEGER NOT NULL, `link_marker_left` INTEGER NOT NULL, `link_marker_bottom` INTEGER NOT NULL, `link_marker_top_left` INTEGER NOT NULL, `link_marker_top_right` INTEGER NOT NULL, `link_marker_bottom_left` INTEGER NOT NULL, `link_marker_bottom_right` INTEGER NOT NULL, `misc_info_views` INTEGER, `misc_info_viewsWeek` INTEGER, `misc_info_upvotes` INTEGER, `misc_info_downvotes` INTEGER, `misc_info_formats` TEXT, `misc_info_treatedAs` TEXT, `misc_info_konamiId` INTEGER, `misc_info_tcgDate` TEXT, `misc_info_ocgDate` TEXT, `misc_info_betaId` INTEGER, `misc_info_staple` INTEGER, PRIMARY KEY(`id`))");
                // The three-part key lets one card appear in the same deck once per deckType, with
                // count holding the copies. Deleting a deck cascades to its rows here, but because
                // the cards key is NO ACTION, deleting a card still used by a deck fails once
                // foreign keys are enforced in onOpen.
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `deck_card_join` (`deckId` INTEGER NOT NULL, `cardId` INTEGER NOT NULL, `deckType` INTEGER NOT NULL, `count` INTEGER NOT NULL, PRIMARY KEY(`deckId`, `cardId`, `deckType`), FOREIGN KEY(`deckId`) REFERENCES `decks`(`uid`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`cardId`) REFERENCES `cards`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
                // SQLite can use the composite primary key for lookups by deckId, but lookups by
                // cardId alone need this separate index.
                supportSQLiteDatabase.execSQL("CREATE INDEX IF NOT EXISTS `index_deck_card_join_cardId` ON `deck_card_join` (`cardId`)");
                // Image rows cascade with their card, so deleting a card removes its images
                // without a separate delete.
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `card_images` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `imageId` INTEGER NOT NULL, `cardId` INTEGER NOT NULL, `urlSmall` TEXT NOT NULL, `url` TEXT NOT NULL, FOREIGN KEY(`cardId`) REFERENCES `cards`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                supportSQLiteDatabase.execSQL("CREATE INDEX IF NOT EXISTS `index_card_images_cardId` ON `card_images` (`cardId`)");
                // A second insert of the same (cardId, imageId) pair is rejected unless the insert
                // names a conflict strategy; the plain cardId index above serves queries by card
                // alone.
                supportSQLiteDatabase.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_card_images_cardId_imageId` ON `card_images` (`cardId`, `imageId`)");
                // Set rows cascade with their card, and price is stored as TEXT, unlike the REAL
                // price in the aggregated variation table.
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `card_set` (`sid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `cardId` INTEGER NOT NULL, `name` TEXT NOT NULL, `code` TEXT NOT NULL, `rarity` TEXT NOT NULL, `price` TEXT NOT NULL, FOREIGN KEY(`cardId`) REFERENCES `cards`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                // Limits each card to one row per set name; the same name under two different
                // cardIds is allowed.
                supportSQLiteDatabase.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_card_set_cardId_name` ON `card_set` (`cardId`, `name`)");
                // Collection rows are keyed by code only, so storing one code under two expansions
                // replaces or rejects rather than adding a second row.
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `collection` (`code` TEXT NOT NULL, `expansion` TEXT NOT NULL, PRIMARY KEY(`code`))");
                // Variation counts hang off a collection code and disappear with it through ON
                // DELETE CASCADE.
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `collection_variation_count` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `variation` TEXT NOT NULL, `count` INTEGER NOT NULL, `cardSetCode` TEXT NOT NULL, FOREIGN KEY(`cardSetCode`) REFERENCES `collection`(`code`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                // At most one count row exists per (variation, cardSetCode); updating a count must
                // target that pair rather than insert a new row.
                supportSQLiteDatabase.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_collection_variation_count_variation_cardSetCode` ON `collection_variation_count` (`variation`, `cardSetCode`)");
                // Foreign-key checks and the cascade look up child rows by cardSetCode; this index
                // serves that lookup, since the unique index above starts with variation.
                supportSQLiteDatabase.execSQL("CREATE INDEX IF NOT EXISTS `index_collection_variation_count_cardSetCode` ON `collection_variation_count` (`cardSetCode`)");
                // Expansions are keyed by name, so two expansions sharing a code but with
                // different names are two rows.
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `expansions` (`name` TEXT NOT NULL, `count` INTEGER NOT NULL, `code` TEXT NOT NULL, `date` TEXT NOT NULL, PRIMARY KEY(`name`))");
                // Same shape as expansions but a separate table; it is the parent of
                // aggregated_expansion_cards, whereas nothing references expansions.
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `aggregated_expansions` (`name` TEXT NOT NULL, `count` INTEGER NOT NULL, `code` TEXT NOT NULL, `date` TEXT NOT NULL, PRIMARY KEY(`name`))");
                // Each aggregated card belongs to one aggregated expansion by name and is removed
                // with it; cardId here is an ordinary integer, not a key into cards.
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `aggregated_expansion_cards` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `cardId` INTEGER NOT NULL, `name` TEXT NOT NULL, `expansion` TEXT NOT NULL, `imageUrl` TEXT NOT NULL, FOREIGN KEY(`expansion`) REFERENCES `aggregated_expansions`(`name`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                // A card name may appear once per expansion; the single-column expansion index
                // below serves the cascade and per-expansion queries.
                supportSQLiteDatabase.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_aggregated_expansion_cards_name_expansion` ON `aggregated_expansion_cards` (`name`, `expansion`)");
                supportSQLiteDatabase.execSQL("CREATE INDEX IF NOT EXISTS `index_aggregated_expansion_cards_expansion` ON `aggregated_expansion_cards` (`expansion`)");
                // Here cardId points at aggregated_expansion_cards.uid, not at cards.id. Deleting
                // an aggregated expansion therefore cascades two levels: its cards, then each
                // card's variations.
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `aggregated_expansion_card_variations` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `code` TEXT NOT NULL, `rarity` TEXT NOT NULL, `edition` TEXT NOT NULL, `price` REAL NOT NULL, `alt` TEXT, `key` TEXT NOT NULL, `cardId` INTEGER NOT NULL, FOREIGN KEY(`cardId`) REFERENCES `aggregated_expansion_cards`(`uid`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                // The (code, key) pair is unique across the whole table, not just within one card,
                // so two cards cannot share a variation with the same code and key.
                supportSQLiteDatabase.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_aggregated_expansion_card_variations_code_key` ON `aggregated_expansion_card_variations` (`code`, `key`)");
                supportSQLiteDatabase.execSQL("CREATE INDEX IF NOT EXISTS `index_aggregated_expansion_card_variations_cardId` ON `aggregated_expansion_card_variations` (`cardId`)");
                // Archetype and rarity tables hold nothing but a unique name, which doubles as the
                // primary key.
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `archetypes` (`name` TEXT NOT NULL, PRIMARY KEY(`name`))");
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `rarities` (`name` TEXT NOT NULL, PRIMARY KEY(`name`))");
                // Offline image rows name their expansion as plain text with no foreign key, so
                // deleting an expansion leaves these rows behind.
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `offline_image_records` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `filePath` TEXT NOT NULL, `expansion` TEXT NOT NULL)");
                // value is the only nullable column; isOtherPlayer is an integer flag.
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `calculator_records` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `type` INTEGER NOT NULL, `value` INTEGER, `isOtherPlayer` INTEGER NOT NULL, `createdAt` TEXT NOT NULL)");
                // Bookkeeping table read by RoomOpenHelper on open to compare identity hashes.
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The fixed id 42 together with INSERT OR REPLACE keeps exactly one row, so
                // rewriting the hash overwrites rather than adds.
                supportSQLiteDatabase.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '4352e5d3c3e146928d5ac355229f12b1')");
            }

            // Used when the schema is rebuilt destructively; it drops all fifteen app tables but
            // leaves room_master_table, whose hash createAllTables then overwrites.
            @Override
            public void dropAllTables(SupportSQLiteDatabase supportSQLiteDatabase) {
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `decks`");
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `cards`");
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `deck_card_join`");
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `card_images`");
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `card_set`");
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `collection`");
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `collection_variation_count`");
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `expansions`");
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `aggregated_expansions`");
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `aggregated_expansion_cards`");
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `aggregated_expansion_card_variations`");
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `archetypes`");
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `rarities`");
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `offline_image_records`");
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `calculator_records`");
                List<? extends RoomDatabase.Callback> list = YgoDatabase_Impl.this.mCallbacks;
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        Objects.requireNonNull(YgoDatabase_Impl.this.mCallbacks.get(i));
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase supportSQLiteDatabase) {
                List<? extends RoomDatabase.Callback> list = YgoDatabase_Impl.this.mCallbacks;
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        Objects.requireNonNull(YgoDatabase_Impl.this.mCallbacks.get(i));
                    }
                }
            }

            // Called on every open, after creation or migration, so settings made here hold for
            // the whole session on this connection.
            @Override
            public void onOpen(SupportSQLiteDatabase supportSQLiteDatabase) {
                // Stored first so the tracker set up two steps later and any callback can already
                // reach the database through this object.
                YgoDatabase_Impl.this.mDatabase = supportSQLiteDatabase;
                // SQLite leaves foreign keys off by default on each connection, so without this
                // every CASCADE and NO ACTION rule in the schema is ignored, and deleting a deck
                // would leave its deck_card_join rows in place.
                supportSQLiteDatabase.execSQL("PRAGMA foreign_keys = ON");
                // Sets up the tracker's bookkeeping on this connection; it must follow the
                // assignment above and precede any DAO query that relies on change notifications.
                YgoDatabase_Impl.this.internalInitInvalidationTracker(supportSQLiteDatabase);
                List<? extends RoomDatabase.Callback> list = YgoDatabase_Impl.this.mCallbacks;
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        // Registered callbacks get onOpen in list order, after foreign keys and
                        // tracking are active.
                        YgoDatabase_Impl.this.mCallbacks.get(i).onOpen(supportSQLiteDatabase);
                    }
                }
            }

            // Drops the triggers DBUtil maintains for full-text tables so migration steps can
            // alter or replace tables without them firing.
            @Override
            public void onPreMigrate(SupportSQLiteDatabase supportSQLiteDatabase) {
                DBUtil.dropFtsSyncTriggers(supportSQLiteDatabase);
            }

            // For each table in turn, builds the expected TableInfo, reads the live one with
            // TableInfo.read and compares them. The first mismatch returns an invalid result
            // naming the table, its entity class and both descriptions, so tables after it are not
            // checked; only if all fifteen match is the result valid.
            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase supportSQLiteDatabase) {
                // Initial capacity equals the column count. Column arguments are name, SQLite
                // type, NOT NULL, position in the primary key (0 when not part of it), default
                // value and how it was declared; for decks, uid is the sole key column, so its
                // position is 1.
                HashMap hashMap = new HashMap(9);
                hashMap.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1, null, 1));
                hashMap.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
                hashMap.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, 1));
                hashMap.put("collectionMode", new TableInfo.Column("collectionMode", "INTEGER", true, 0, null, 1));
                hashMap.put("masterCardId", new TableInfo.Column("masterCardId", "INTEGER", false, 0, null, 1));
                hashMap.put("tags", new TableInfo.Column("tags", "TEXT", false, 0, null, 1));
                hashMap.put("format", new TableInfo.Column("format", "INTEGER", true, 0, null, 1));
                hashMap.put("createdAt", new TableInfo.Column("createdAt", "TEXT", true, 0, null, 1));
                hashMap.put("updatedAt", new TableInfo.Column("updatedAt", "TEXT", true, 0, null, 1));
                // decks declares no foreign keys and no indices, so both sets are empty; a stray
                // index added outside this schema would make the comparison fail.
                TableInfo tableInfo = new TableInfo("decks", hashMap, new HashSet(0), new HashSet(0));
                TableInfo read = TableInfo.read(supportSQLiteDatabase, "decks");
                // Any difference in column type, nullability, key position, foreign key or index
                // counts as a mismatch here.
                if (!tableInfo.equals(read)) {
                    return new RoomOpenHelper.ValidationResult(false, "decks(com.fenbevex.app.arch.data.database.entities.DeckEntity).\n Expected:\n" + tableInfo + "\n Found:\n" + read);
                }
                // Forty columns; a column added to the CREATE statement without a matching entry
                // here, or the reverse, fails validation at this point.
                HashMap hashMap2 = new HashMap(40);
                hashMap2.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                hashMap2.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
                hashMap2.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, 1));
                hashMap2.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, 1));
                hashMap2.put("race", new TableInfo.Column("race", "TEXT", true, 0, null, 1));
                hashMap2.put("atk", new TableInfo.Column("atk", "INTEGER", false, 0, null, 1));
                hashMap2.put("def", new TableInfo.Column("def", "INTEGER", false, 0, null, 1));
                hashMap2.put("level", new TableInfo.Column("level", "INTEGER", false, 0, null, 1));
                hashMap2.put("rank", new TableInfo.Column("rank", "INTEGER", false, 0, null, 1));
                hashMap2.put("scale", new TableInfo.Column("scale", "INTEGER", false, 0, null, 1));
                hashMap2.put("attribute", new TableInfo.Column("attribute", "TEXT", false, 0, null, 1));
                hashMap2.put("archetype", new TableInfo.Column("archetype", "TEXT", false, 0, null, 1));
                hashMap2.put("linkval", new TableInfo.Column("linkval", "INTEGER", false, 0, null, 1));
                hashMap2.put("cardmarket", new TableInfo.Column("cardmarket", "REAL", false, 0, null, 1));
                hashMap2.put("tcgplayer", new TableInfo.Column("tcgplayer", "REAL", false, 0, null, 1));
                hashMap2.put("coolstuffinc", new TableInfo.Column("coolstuffinc", "REAL", false, 0, null, 1));
                hashMap2.put("ebay", new TableInfo.Column("ebay", "REAL", false, 0, null, 1));
                hashMap2.put("amazon", new TableInfo.Column("amazon", "REAL", false, 0, null, 1));
                hashMap2.put("tcg", new TableInfo.Column("tcg", "TEXT", false, 0, null, 1));
                hashMap2.put("ocg", new TableInfo.Column("ocg", "TEXT", false, 0, null, 1));
                hashMap2.put("goat", new TableInfo.Column("goat", "TEXT", false, 0, null, 1));
                hashMap2.put("link_marker_top", new TableInfo.Column("link_marker_top", "INTEGER", true, 0, null, 1));
                hashMap2.put("link_marker_right", new TableInfo.Column("link_marker_right", "INTEGER", true, 0, null, 1));
                hashMap2.put("link_marker_left", new TableInfo.Column("link_marker_left", "INTEGER", true, 0, null, 1));
                hashMap2.put("link_marker_bottom", new TableInfo.Column("link_marker_bottom", "INTEGER", true, 0, null, 1));
                hashMap2.put("link_marker_top_left", new TableInfo.Column("link_marker_top_left", "INTEGER", true, 0, null, 1));
                hashMap2.put("link_marker_top_right", new TableInfo.Column("link_marker_top_right", "INTEGER", true, 0, null, 1));
                hashMap2.put("link_marker_bottom_left", new TableInfo.Column("link_marker_bottom_left", "INTEGER", true, 0, null, 1));
                hashMap2.put("link_marker_bottom_right", new TableInfo.Column("link_marker_bottom_right", "INTEGER", true, 0, null, 1));
                hashMap2.put("misc_info_views", new TableInfo.Column("misc_info_views", "INTEGER", false, 0, null, 1));
                hashMap2.put("misc_info_viewsWeek", new TableInfo.Column("misc_info_viewsWeek", "INTEGER", false, 0, null, 1));
                hashMap2.put("misc_info_upvotes", new TableInfo.Column("misc_info_upvotes", "INTEGER", false, 0, null, 1));
                hashMap2.put("misc_info_downvotes", new TableInfo.Column("misc_info_downvotes", "INTEGER", false, 0, null, 1));
                hashMap2.put("misc_info_formats", new TableInfo.Column("misc_info_formats", "TEXT", false, 0, null, 1));
                hashMap2.put("misc_info_treatedAs", new TableInfo.Column("misc_info_treatedAs", "TEXT", false, 0, null, 1));
                hashMap2.put("misc_info_konamiId", new TableInfo.Column("misc_info_konamiId", "INTEGER", false, 0, null, 1));
                hashMap2.put("misc_info_tcgDate", new TableInfo.Column("misc_info_tcgDate", "TEXT", false, 0, null, 1));
                hashMap2.put("misc_info_ocgDate", new TableInfo.Column("misc_info_ocgDate", "TEXT", false, 0, null, 1));
                hashMap2.put("misc_info_betaId", new TableInfo.Column("misc_info_betaId", "INTEGER", false, 0, null, 1));
                hashMap2.put("misc_info_staple", new TableInfo.Column("misc_info_staple", "INTEGER", false, 0, null, 1));
                TableInfo tableInfo2 = new TableInfo("cards", hashMap2, new HashSet(0), new HashSet(0));
                TableInfo read2 = TableInfo.read(supportSQLiteDatabase, "cards");
                if (!tableInfo2.equals(read2)) {
                    return new RoomOpenHelper.ValidationResult(false, "cards(com.fenbevex.app.arch.data.database.entities.CardEntity).\n Expected:\n" + tableInfo2 + "\n Found:\n" + read2);
                }
                HashMap hashMap3 = new HashMap(4);
                // The key positions 1, 2 and 3 record the order of the composite key (deckId,
                // cardId, deckType); swapping two of them would no longer match the table as
                // created.
                hashMap3.put("deckId", new TableInfo.Column("deckId", "INTEGER", true, 1, null, 1));
                hashMap3.put("cardId", new TableInfo.Column("cardId", "INTEGER", true, 2, null, 1));
                hashMap3.put("deckType", new TableInfo.Column("deckType", "INTEGER", true, 3, null, 1));
                hashMap3.put("count", new TableInfo.Column("count", "INTEGER", true, 0, null, 1));
                HashSet hashSet = new HashSet(2);
                // ForeignKey arguments run referenced table, ON DELETE action, ON UPDATE action,
                // local columns, referenced columns. So ("decks", "CASCADE", "NO ACTION", deckId
                // to uid) matches ON UPDATE NO ACTION ON DELETE CASCADE in the CREATE statement.
                hashSet.add(new TableInfo.ForeignKey("decks", "CASCADE", "NO ACTION", Arrays.asList("deckId"), Arrays.asList("uid")));
                hashSet.add(new TableInfo.ForeignKey("cards", "NO ACTION", "NO ACTION", Arrays.asList("cardId"), Arrays.asList("id")));
                HashSet hashSet2 = new HashSet(1);
                // Index arguments are name, whether it is unique, and the ordered column list; the
                // name must match the CREATE INDEX statement exactly.
                hashSet2.add(new TableInfo.Index("index_deck_card_join_cardId", false, Arrays.asList("cardId")));
                TableInfo tableInfo3 = new TableInfo("deck_card_join", hashMap3, hashSet, hashSet2);
                TableInfo read3 = TableInfo.read(supportSQLiteDatabase, "deck_card_join");
                if (!tableInfo3.equals(read3)) {
                    return new RoomOpenHelper.ValidationResult(false, "deck_card_join(com.fenbevex.app.arch.data.database.entities.DeckCardJoin).\n Expected:\n" + tableInfo3 + "\n Found:\n" + read3);
                }
                HashMap hashMap4 = new HashMap(5);
                hashMap4.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                hashMap4.put("imageId", new TableInfo.Column("imageId", "INTEGER", true, 0, null, 1));
                hashMap4.put("cardId", new TableInfo.Column("cardId", "INTEGER", true, 0, null, 1));
                hashMap4.put("urlSmall", new TableInfo.Column("urlSmall", "TEXT", true, 0, null, 1));
                hashMap4.put("url", new TableInfo.Column("url", "TEXT", true, 0, null, 1));
                HashSet hashSet3 = new HashSet(1);
                hashSet3.add(new TableInfo.ForeignKey("cards", "CASCADE", "NO ACTION", Arrays.asList("cardId"), Arrays.asList("id")));
                HashSet hashSet4 = new HashSet(2);
                hashSet4.add(new TableInfo.Index("index_card_images_cardId", false, Arrays.asList("cardId")));
                // The column order inside the unique index (cardId, then imageId) is part of the
                // comparison, just as in the CREATE INDEX statement.
                hashSet4.add(new TableInfo.Index("index_card_images_cardId_imageId", true, Arrays.asList("cardId", "imageId")));
                TableInfo tableInfo4 = new TableInfo("card_images", hashMap4, hashSet3, hashSet4);
                TableInfo read4 = TableInfo.read(supportSQLiteDatabase, "card_images");
                if (!tableInfo4.equals(read4)) {
                    return new RoomOpenHelper.ValidationResult(false, "card_images(com.fenbevex.app.arch.data.database.entities.CardImageEntity).\n Expected:\n" + tableInfo4 + "\n Found:\n" + read4);
                }
                HashMap hashMap5 = new HashMap(6);
                hashMap5.put("sid", new TableInfo.Column("sid", "INTEGER", true, 1, null, 1));
                hashMap5.put("cardId", new TableInfo.Column("cardId", "INTEGER", true, 0, null, 1));
                hashMap5.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
                hashMap5.put("code", new TableInfo.Column("code", "TEXT", true, 0, null, 1));
                hashMap5.put("rarity", new TableInfo.Column("rarity", "TEXT", true, 0, null, 1));
                hashMap5.put("price", new TableInfo.Column("price", "TEXT", true, 0, null, 1));
                HashSet hashSet5 = new HashSet(1);
                hashSet5.add(new TableInfo.ForeignKey("cards", "CASCADE", "NO ACTION", Arrays.asList("cardId"), Arrays.asList("id")));
                HashSet hashSet6 = new HashSet(1);
                hashSet6.add(new TableInfo.Index("index_card_set_cardId_name", true, Arrays.asList("cardId", "name")));
                TableInfo tableInfo5 = new TableInfo("card_set", hashMap5, hashSet5, hashSet6);
                TableInfo read5 = TableInfo.read(supportSQLiteDatabase, "card_set");
                if (!tableInfo5.equals(read5)) {
                    return new RoomOpenHelper.ValidationResult(false, "card_set(com.fenbevex.app.arch.data.database.entities.CardSetEntity).\n Expected:\n" + tableInfo5 + "\n Found:\n" + read5);
                }
                HashMap hashMap6 = new HashMap(2);
                // code is the only key column, at position 1, and expansion is required but not
                // part of the key.
                hashMap6.put("code", new TableInfo.Column("code", "TEXT", true, 1, null, 1));
                hashMap6.put("expansion", new TableInfo.Column("expansion", "TEXT", true, 0, null, 1));
                TableInfo tableInfo6 = new TableInfo("collection", hashMap6, new HashSet(0), new HashSet(0));
                TableInfo read6 = TableInfo.read(supportSQLiteDatabase, "collection");
                if (!tableInfo6.equals(read6)) {
                    return new RoomOpenHelper.ValidationResult(false, "collection(com.fenbevex.app.arch.data.database.entities.CollectionCountEntity).\n Expected:\n" + tableInfo6 + "\n Found:\n" + read6);
                }
                HashMap hashMap7 = new HashMap(4);
                hashMap7.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1, null, 1));
                hashMap7.put("variation", new TableInfo.Column("variation", "TEXT", true, 0, null, 1));
                hashMap7.put("count", new TableInfo.Column("count", "INTEGER", true, 0, null, 1));
                hashMap7.put("cardSetCode", new TableInfo.Column("cardSetCode", "TEXT", true, 0, null, 1));
                HashSet hashSet7 = new HashSet(1);
                hashSet7.add(new TableInfo.ForeignKey("collection", "CASCADE", "NO ACTION", Arrays.asList("cardSetCode"), Arrays.asList("code")));
                HashSet hashSet8 = new HashSet(2);
                // Both collection_variation_count indices are listed, one unique and one not; the
                // live table must carry exactly these two.
                hashSet8.add(new TableInfo.Index("index_collection_variation_count_variation_cardSetCode", true, Arrays.asList("variation", "cardSetCode")));
                hashSet8.add(new TableInfo.Index("index_collection_variation_count_cardSetCode", false, Arrays.asList("cardSetCode")));
                TableInfo tableInfo7 = new TableInfo("collection_variation_count", hashMap7, hashSet7, hashSet8);
                TableInfo read7 = TableInfo.read(supportSQLiteDatabase, "collection_variation_count");
                if (!tableInfo7.equals(read7)) {
                    return new RoomOpenHelper.ValidationResult(false, "collection_variation_count(com.fenbevex.app.arch.data.database.entities.CollectionVariationCountEntity).\n Expected:\n" + tableInfo7 + "\n Found:\n" + read7);
                }
                HashMap hashMap8 = new HashMap(4);
                hashMap8.put("name", new TableInfo.Column("name", "TEXT", true, 1, null, 1));
                hashMap8.put("count", new TableInfo.Column("count", "INTEGER", true, 0, null, 1));
                hashMap8.put("code", new TableInfo.Column("code", "TEXT", true, 0, null, 1));
                hashMap8.put("date", new TableInfo.Column("date", "TEXT", true, 0, null, 1));
                TableInfo tableInfo8 = new TableInfo("expansions", hashMap8, new HashSet(0), new HashSet(0));
                TableInfo read8 = TableInfo.read(supportSQLiteDatabase, "expansions");
                if (!tableInfo8.equals(read8)) {
                    return new RoomOpenHelper.ValidationResult(false, "expansions(com.fenbevex.app.arch.data.database.entities.ExpansionEntity).\n Expected:\n" + tableInfo8 + "\n Found:\n" + read8);
                }
                HashMap hashMap9 = new HashMap(4);
                hashMap9.put("name", new TableInfo.Column("name", "TEXT", true, 1, null, 1));
                hashMap9.put("count", new TableInfo.Column("count", "INTEGER", true, 0, null, 1));
                hashMap9.put("code", new TableInfo.Column("code", "TEXT", true, 0, null, 1));
                hashMap9.put("date", new TableInfo.Column("date", "TEXT", true, 0, null, 1));
                TableInfo tableInfo9 = new TableInfo("aggregated_expansions", hashMap9, new HashSet(0), new HashSet(0));
                TableInfo read9 = TableInfo.read(supportSQLiteDatabase, "aggregated_expansions");
                if (!tableInfo9.equals(read9)) {
                    return new RoomOpenHelper.ValidationResult(false, "aggregated_expansions(com.fenbevex.app.arch.data.database.entities.AggregatedExpansionEntity).\n Expected:\n" + tableInfo9 + "\n Found:\n" + read9);
                }
                HashMap hashMap10 = new HashMap(5);
                hashMap10.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1, null, 1));
                hashMap10.put("cardId", new TableInfo.Column("cardId", "INTEGER", true, 0, null, 1));
                hashMap10.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
                hashMap10.put("expansion", new TableInfo.Column("expansion", "TEXT", true, 0, null, 1));
                hashMap10.put("imageUrl", new TableInfo.Column("imageUrl", "TEXT", true, 0, null, 1));
                HashSet hashSet9 = new HashSet(1);
                // The expected foreign key points expansion at aggregated_expansions(name) with
                // cascade on delete, mirroring the table definition.
                hashSet9.add(new TableInfo.ForeignKey("aggregated_expansions", "CASCADE", "NO ACTION", Arrays.asList("expansion"), Arrays.asList("name")));
                HashSet hashSet10 = new HashSet(2);
                hashSet10.add(new TableInfo.Index("index_aggregated_expansion_cards_name_expansion", true, Arrays.asList("name", "expansion")));
                hashSet10.add(new TableInfo.Index("index_aggregated_expansion_cards_expansion", false, Arrays.asList("expansion")));
                TableInfo tableInfo10 = new TableInfo("aggregated_expansion_cards", hashMap10, hashSet9, hashSet10);
                TableInfo read10 = TableInfo.read(supportSQLiteDatabase, "aggregated_expansion_cards");
                if (!tableInfo10.equals(read10)) {
                    return new RoomOpenHelper.ValidationResult(false, "aggregated_expansion_cards(com.fenbevex.app.arch.data.database.entities.AggregatedExpansionCardEntity).\n Expected:\n" + tableInfo10 + "\n Found:\n" + read10);
                }
                HashMap hashMap11 = new HashMap(8);
                hashMap11.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1, null, 1));
                hashMap11.put("code", new TableInfo.Column("code", "TEXT", true, 0, null, 1));
                hashMap11.put("rarity", new TableInfo.Column("rarity", "TEXT", true, 0, null, 1));
                hashMap11.put("edition", new TableInfo.Column("edition", "TEXT", true, 0, null, 1));
                hashMap11.put("price", new TableInfo.Column("price", "REAL", true, 0, null, 1));
                hashMap11.put("alt", new TableInfo.Column("alt", "TEXT", false, 0, null, 1));
                hashMap11.put("key", new TableInfo.Column("key", "TEXT", true, 0, null, 1));
                hashMap11.put("cardId", new TableInfo.Column("cardId", "INTEGER", true, 0, null, 1));
                HashSet hashSet11 = new HashSet(1);
                // The expected parent is aggregated_expansion_cards.uid, so the cardId column is
                // compared against that link and not against cards.
                hashSet11.add(new TableInfo.ForeignKey("aggregated_expansion_cards", "CASCADE", "NO ACTION", Arrays.asList("cardId"), Arrays.asList("uid")));
                HashSet hashSet12 = new HashSet(2);
                hashSet12.add(new TableInfo.Index("index_aggregated_expansion_card_variations_code_key", true, Arrays.asList("code", "key")));
                hashSet12.add(new TableInfo.Index("index_aggregated_expansion_card_variations_cardId", false, Arrays.asList("cardId")));
                TableInfo tableInfo11 = new TableInfo("aggregated_expansion_card_variations", hashMap11, hashSet11, hashSet12);
                TableInfo read11 = TableInfo.read(supportSQLiteDatabase, "aggregated_expansion_card_variations");
                if (!tableInfo11.equals(read11)) {
                    return new RoomOpenHelper.ValidationResult(false, "aggregated_expansion_card_variations(com.fenbevex.app.arch.data.database.entities.AggregatedExpansionCardVariationEntity).\n Expected:\n" + tableInfo11 + "\n Found:\n" + read11);
                }
                HashMap hashMap12 = new HashMap(1);
                hashMap12.put("name", new TableInfo.Column("name", "TEXT", true, 1, null, 1));
                TableInfo tableInfo12 = new TableInfo("archetypes", hashMap12, new HashSet(0), new HashSet(0));
                TableInfo read12 = TableInfo.read(supportSQLiteDatabase, "archetypes");
                if (!tableInfo12.equals(read12)) {
                    return new RoomOpenHelper.ValidationResult(false, "archetypes(com.fenbevex.app.arch.data.database.entities.ArchetypeEntity).\n Expected:\n" + tableInfo12 + "\n Found:\n" + read12);
                }
                HashMap hashMap13 = new HashMap(1);
                hashMap13.put("name", new TableInfo.Column("name", "TEXT", true, 1, null, 1));
                TableInfo tableInfo13 = new TableInfo("rarities", hashMap13, new HashSet(0), new HashSet(0));
                TableInfo read13 = TableInfo.read(supportSQLiteDatabase, "rarities");
                if (!tableInfo13.equals(read13)) {
                    return new RoomOpenHelper.ValidationResult(false, "rarities(com.fenbevex.app.arch.data.database.entities.RarityEntity).\n Expected:\n" + tableInfo13 + "\n Found:\n" + read13);
                }
                HashMap hashMap14 = new HashMap(3);
                hashMap14.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1, null, 1));
                hashMap14.put("filePath", new TableInfo.Column("filePath", "TEXT", true, 0, null, 1));
                hashMap14.put("expansion", new TableInfo.Column("expansion", "TEXT", true, 0, null, 1));
                TableInfo tableInfo14 = new TableInfo("offline_image_records", hashMap14, new HashSet(0), new HashSet(0));
                TableInfo read14 = TableInfo.read(supportSQLiteDatabase, "offline_image_records");
                if (!tableInfo14.equals(read14)) {
                    return new RoomOpenHelper.ValidationResult(false, "offline_image_records(com.fenbevex.app.arch.data.database.entities.OfflineImageEntity).\n Expected:\n" + tableInfo14 + "\n Found:\n" + read14);
                }
                HashMap hashMap15 = new HashMap(5);
                hashMap15.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1, null, 1));
                hashMap15.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, 1));
                hashMap15.put("value", new TableInfo.Column("value", "INTEGER", false, 0, null, 1));
                // isOtherPlayer is expected NOT NULL and value nullable, matching the table
                // definition.
                hashMap15.put("isOtherPlayer", new TableInfo.Column("isOtherPlayer", "INTEGER", true, 0, null, 1));
                hashMap15.put("createdAt", new TableInfo.Column("createdAt", "TEXT", true, 0, null, 1));
                TableInfo tableInfo15 = new TableInfo("calculator_records", hashMap15, new HashSet(0), new HashSet(0));
                TableInfo read15 = TableInfo.read(supportSQLiteDatabase, "calculator_records");
                // Last table: unlike the earlier checks, the test is positive here, so a match
                // ends validation with a valid result and no message.
                if (tableInfo15.equals(read15)) {
                    return new RoomOpenHelper.ValidationResult(true, null);
                }
                return new RoomOpenHelper.ValidationResult(false, "calculator_records(com.fenbevex.app.arch.data.database.entities.CalculatorRecordEntity).\n Expected:\n" + tableInfo15 + "\n Found:\n" + read15);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase supportSQLiteDatabase) {
            }
        }, "4352e5d3c3e146928d5ac355229f12b1", "0e1ecbecacf0a164a5a6aaa54337fe74")).build());
    }

    /**
     * Empties every table in one transaction. Foreign keys are checked only at its end, so the
     * order of the deletes does not matter.
     */
    @Override
    public void clearAllTables() {
        // Throws when called on the main thread unless the database was built to allow it, since
        // the deletes below and the VACUUM can be slow.
        super.assertNotMainThread();
        // Fetches the writable connection before the transaction so the checkpoint and VACUUM in
        // the finally block use the same handle.
        final SupportSQLiteDatabase db = super.getOpenHelper().getWritableDatabase();
        try {
            // If the caller already holds a transaction, this one nests inside it, and
            // endTransaction then does not commit on its own.
            super.beginTransaction();
            db.execSQL("PRAGMA defer_foreign_keys = TRUE");
            db.execSQL("DELETE FROM `decks`");
            db.execSQL("DELETE FROM `cards`");
            db.execSQL("DELETE FROM `deck_card_join`");
            db.execSQL("DELETE FROM `card_images`");
            db.execSQL("DELETE FROM `card_set`");
            db.execSQL("DELETE FROM `collection`");
            db.execSQL("DELETE FROM `collection_variation_count`");
            db.execSQL("DELETE FROM `expansions`");
            db.execSQL("DELETE FROM `aggregated_expansions`");
            db.execSQL("DELETE FROM `aggregated_expansion_cards`");
            db.execSQL("DELETE FROM `aggregated_expansion_card_variations`");
            db.execSQL("DELETE FROM `archetypes`");
            db.execSQL("DELETE FROM `rarities`");
            db.execSQL("DELETE FROM `offline_image_records`");
            db.execSQL("DELETE FROM `calculator_records`");
            // Without this mark, endTransaction rolls back, so an exception from any delete leaves
            // every table as it was.
            super.setTransactionSuccessful();
        } finally {
            // Runs even when a delete throws, so the transaction is never left open; the deferred
            // foreign-key checks are made here when the outermost transaction commits.
            super.endTransaction();
            // Forces a full checkpoint so pages changed in the write-ahead log are written back to
            // the main file before VACUUM; the returned cursor is closed at once because only the
            // side effect matters.
            db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite refuses VACUUM inside a transaction, which is the case when the caller
            // wrapped this call in an outer one; then the file is not compacted.
            if (!db.inTransaction()) {
                db.execSQL("VACUUM");
            }
        }
    }

    /**
     * Each getter uses double-checked locking: a lock-free read of the volatile field, then a
     * second check under the instance lock so two threads racing on the first call still create
     * only one DAO. The first non-null value is returned on every later call.
     */
    @Override
    public AggregatedExpansionDao aggregatedExpansionDao() {
        if (this.aggregatedExpansionDao != null) {
            return this.aggregatedExpansionDao;
        }
        synchronized (this) {
            if (this.aggregatedExpansionDao == null) {
                this.aggregatedExpansionDao = new ExpansionDaoImpl(this);
            }
            return this.aggregatedExpansionDao;
        }
    }

    /**
     * Builds and caches one ArchetypeDaoImpl bound to this database on first use.
     */
    @Override
    public ArchetypeDao archetypeDao() {
        if (this.archetypeDao != null) {
            return this.archetypeDao;
        }
        synchronized (this) {
            if (this.archetypeDao == null) {
                this.archetypeDao = new ArchetypeDaoImpl(this);
            }
            return this.archetypeDao;
        }
    }

    /**
     * Builds and caches one CalculatorRecordDaoImpl on first use; later calls skip the lock.
     */
    @Override
    public CalculatorRecordDao calculatorRecordDao() {
        if (this.calculatorRecordDao != null) {
            return this.calculatorRecordDao;
        }
        synchronized (this) {
            if (this.calculatorRecordDao == null) {
                this.calculatorRecordDao = new CalculatorRecordDaoImpl(this);
            }
            return this.calculatorRecordDao;
        }
    }

    /**
     * The interface returned is CardWithDataDao, backed by one cached CardDaoImpl.
     */
    @Override
    public CardWithDataDao cardWithDataDao() {
        if (this.cardWithDataDao != null) {
            return this.cardWithDataDao;
        }
        synchronized (this) {
            if (this.cardWithDataDao == null) {
                this.cardWithDataDao = new CardDaoImpl(this);
            }
            return this.cardWithDataDao;
        }
    }

    /**
     * Builds and caches one CollectionDaoImpl bound to this database on first use.
     */
    @Override
    public CollectionDao collectionDao() {
        if (this.collectionDao != null) {
            return this.collectionDao;
        }
        synchronized (this) {
            if (this.collectionDao == null) {
                this.collectionDao = new CollectionDaoImpl(this);
            }
            return this.collectionDao;
        }
    }

    /**
     * Exposed as DeckRepository but backed by a cached CardDeckDaoImpl that is passed this
     * database.
     */
    @Override
    public DeckRepository deckRepository() {
        if (this.deckRepository != null) {
            return this.deckRepository;
        }
        synchronized (this) {
            if (this.deckRepository == null) {
                this.deckRepository = new CardDeckDaoImpl(this);
            }
            return this.deckRepository;
        }
    }

    /**
     * Builds and caches one ExpansionDaoImpl2 bound to this database on first use.
     */
    @Override
    public ExpansionDao expansionDao() {
        if (this.expansionDao != null) {
            return this.expansionDao;
        }
        synchronized (this) {
            if (this.expansionDao == null) {
                this.expansionDao = new ExpansionDaoImpl2(this);
            }
            return this.expansionDao;
        }
    }

    /**
     * Builds and caches one OfflineImageDaoImpl bound to this database on first use.
     */
    @Override
    public OfflineImageDao offlineImageDao() {
        if (this.offlineImageDao != null) {
            return this.offlineImageDao;
        }
        synchronized (this) {
            if (this.offlineImageDao == null) {
                this.offlineImageDao = new OfflineImageDaoImpl(this);
            }
            return this.offlineImageDao;
        }
    }

    /**
     * Builds and caches one RarityDaoImpl on first use; it shares this database's connection and
     * invalidation tracker with every other DAO here.
     */
    @Override
    public RarityDao rarityDao() {
        if (this.rarityDao != null) {
            return this.rarityDao;
        }
        synchronized (this) {
            if (this.rarityDao == null) {
                this.rarityDao = new RarityDaoImpl(this);
            }
            return this.rarityDao;
        }
    }
}

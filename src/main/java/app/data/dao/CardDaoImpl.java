/*
 * Stores and loads cards, together with each card's image rows and set rows, through a Room
 * database. Three insertion adapters, built once in the constructor, turn card, image and set
 * entities into INSERT OR REPLACE statements. Each card's nested price, ban-status, link-marker
 * and misc-info objects are spread over 40 flat columns. The readers query cards, give each card
 * id an empty image list and an empty set list in two LongSparseArray maps, and fill those lists
 * with loadImages and loadSets. They then rebuild each CardEntity from its row and wrap it with
 * its two lists in a CardWithData. loadCardsByIds and insertCardsWithData run the CardWithDataDao
 * versions of themselves inside withTransaction.
 */
package app.data.dao;

import android.database.Cursor;

import app.cards.Card;
import com.fenbevex.app.arch.data.database.entities.CardEntity;
import com.fenbevex.app.arch.data.database.entities.CardImageEntity;
import com.fenbevex.app.arch.data.database.entities.CardSetEntity;
import com.fenbevex.app.arch.data.database.entities.LinkMarkers;
import com.fenbevex.app.arch.data.database.entities.MiscInfoEntity;
import com.fenbevex.app.arch.data.database.relations.CardWithData;
import com.fenbevex.model.Attribute;
import com.fenbevex.model.BanStatus;
import com.fenbevex.model.Race;
import com.fenbevex.model.Type;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

/**
 * Supplies the database-facing methods that CardWithDataDao declares. All reads, writes and
 * transactions go through the single db field, and the three adapter fields are reused for every
 * insert, not built per call.
 */
public final class CardDaoImpl extends CardWithDataDao {
    /**
     * Shared by every method and adapter here. The Callables call beginTransaction and
     * endTransaction on it, the adapters are constructed with it, and both loaders pass it to
     * DBUtil.query, so all of them act on one database.
     */
    public final androidx.room.RoomDatabase db;

    /**
     * Used only by insertCard, one card per call, and its bind fills the 40 flat columns in
     * createQuery's order.
     */
    public final androidx.room.EntityInsertionAdapter<CardEntity> cardInsertAdapter;
    /**
     * Used only by insertImages. Its statement turns an image id of 0 into NULL before it reaches
     * the table.
     */
    public final androidx.room.EntityInsertionAdapter<CardImageEntity> cardImageInsertAdapter;
    /**
     * Used only by insertCardSets. Like the image adapter, it sends a set id of 0 as NULL.
     */
    public final androidx.room.EntityInsertionAdapter<CardSetEntity> cardSetInsertAdapter;

    /**
     * Only stores the database and builds the three adapters. The SQL text of each adapter comes
     * from its createQuery, and the values for one entity come from its bind, which the adapter
     * calls once per entity passed to insert or insertAndReturnId.
     */
    public CardDaoImpl(final androidx.room.RoomDatabase db) {
        this.db = db;

        // Writes one card as one row. The nested objects are not stored in separate tables. Each
        // one occupies a fixed block of columns, and a null object writes NULL into every column
        // of its block.
        this.cardInsertAdapter = new androidx.room.EntityInsertionAdapter<CardEntity>(db) {
            @Override
            public String createQuery() {
                // The order of this column list is the contract for bind() below. Parameter n is
                // bound to the n-th column, so 40 names pair with 40 placeholders. Positions 14 to
                // 18 hold prices, 19 to 21 ban statuses, 22 to 29 link markers and 30 to 40 misc
                // info. A column added or moved here means renumbering every later bind call, and
                // the SELECT lists further down have to carry the same name.
                return "INSERT OR REPLACE INTO `cards` (`id`,`name`,`description`,`type`,`race`,`atk`,`def`,`level`,`rank`,`scale`,`attribute`,`archetype`,`linkval`,`cardmarket`,`tcgplayer`,`coolstuffinc`,`ebay`,`amazon`,`tcg`,`ocg`,`goat`,`link_marker_top`,`link_marker_right`,`link_marker_left`,`link_marker_bottom`,`link_marker_top_left`,`link_marker_top_right`,`link_marker_bottom_left`,`link_marker_bottom_right`,`misc_info_views`,`misc_info_viewsWeek`,`misc_info_upvotes`,`misc_info_downvotes`,`misc_info_formats`,`misc_info_treatedAs`,`misc_info_konamiId`,`misc_info_tcgDate`,`misc_info_ocgDate`,`misc_info_betaId`,`misc_info_staple`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Binds positions 1 to 40 in the order createQuery lists the columns. A null scalar
            // field becomes NULL. For the four embedded objects, a null object writes NULL across
            // its whole block. The readers below depend on that: they rebuild an embedded object
            // only when at least one column of its block is not NULL.
            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement stmt, CardEntity entity) {
                // The id is bound as a plain long with no null check and no nullif in the SQL, so
                // an id of 0 is stored as 0 here, unlike the image and set tables.
                stmt.bindLong(1, entity.getId());
                // Text fields are checked for null before bindString. NULL stored here comes back
                // as null from the readers' getString calls.
                if (entity.getName() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, entity.getName());
                }
                if (entity.getDescription() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, entity.getDescription());
                }
                // Type is stored as its key string, not its ordinal or name. Stored rows hold
                // those keys, so a changed key alters what TypeConverter.fromKey receives for
                // rows already saved. A null Type and a null key both give NULL.
                final Type _tmpType = entity.getType();
                final String _tmp = _tmpType == null ? null : _tmpType.getKey();
                if (_tmp == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, _tmp);
                }
                // Race follows the same key-string pattern as Type. The readers turn the stored
                // key back into a Race with RaceConverter.fromKey.
                final Race _tmpRace = entity.getRace();
                final String _tmp_1 = _tmpRace == null ? null : _tmpRace.getKey();
                if (_tmp_1 == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, _tmp_1);
                }
                // Atk, def, level, rank and scale are nullable Integers. Checking for null first
                // keeps the unboxing into bindLong from throwing a NullPointerException. For
                // example, a card with no level stores NULL in position 8, and the readers return
                // a null Integer for it.
                if (entity.getAtk() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindLong(6, entity.getAtk());
                }
                if (entity.getDef() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindLong(7, entity.getDef());
                }
                if (entity.getLevel() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindLong(8, entity.getLevel());
                }
                if (entity.getRank() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindLong(9, entity.getRank());
                }
                if (entity.getScale() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindLong(10, entity.getScale());
                }
                // Attribute is stored by key and read back through AttributeConverter.fromKey.
                final Attribute _tmpAttribute = entity.getAttribute();
                final String _tmp_2 = _tmpAttribute == null ? null : _tmpAttribute.getKey();
                if (_tmp_2 == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, _tmp_2);
                }
                // The archetype text goes to position 12. The readers return null for it when the
                // column is NULL.
                if (entity.getArchetype() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, entity.getArchetype());
                }
                // Linkval is a nullable Integer bound the same way as atk. It is read back with
                // getInt only when the column is not NULL.
                if (entity.getLinkval() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindLong(13, entity.getLinkval());
                }
                // Prices fill positions 14 to 18. Inside a present Pricing, only the third price
                // is nullable. The other four are primitive doubles and are bound directly, so a
                // present Pricing always puts at least four non-NULL values in this block.
                final Card.Pricing _tmp_3 = entity.getPrices();
                if (_tmp_3 != null) {
                    // The first two prices are bound with bindDouble and no null check, because
                    // they are unboxed doubles. The readers read them back with getDouble into a
                    // double.
                    stmt.bindDouble(14, _tmp_3.getCardMarket());
                    stmt.bindDouble(15, _tmp_3.getTcgPlayer());
                    // The third price is the only boxed Double in Pricing. Without this check,
                    // unboxing a null would throw. A null here becomes NULL in position 16, and
                    // the readers return a null Double for it.
                    if (_tmp_3.getCoolStuffInc() == null) {
                        stmt.bindNull(16);
                    } else {
                        stmt.bindDouble(16, _tmp_3.getCoolStuffInc());
                    }
                    // The fourth and fifth prices are primitive doubles, bound to positions 17 and
                    // 18 without a null check.
                    stmt.bindDouble(17, _tmp_3.getEbay());
                    stmt.bindDouble(18, _tmp_3.getAmazon());
                } else {
                    // A null Pricing leaves all five price columns NULL. This is exactly the case
                    // in which the readers set the card's prices to null.
                    stmt.bindNull(14);
                    stmt.bindNull(15);
                    stmt.bindNull(16);
                    stmt.bindNull(17);
                    stmt.bindNull(18);
                }
                // The three statuses are read as fields of BanList2, not through getters, and each
                // is converted on its own. If all three convert to null keys, the row holds three
                // NULLs. That is the same row a null ban list writes, so such a ban list comes
                // back from the readers as null, not as a BanList2 with three null statuses.
                final Card.BanList2 _tmp_4 = entity.getBanList();
                if (_tmp_4 != null) {
                    // Ban statuses go through BanStatusConverter.toKey rather than a key method
                    // on the status. The read side uses the matching fromKey.
                    final String _tmp_5 = converters.BanStatusConverter.toKey(_tmp_4.tcgStatus);
                    // A null key from the converter binds NULL, so one missing status does not
                    // shift the positions of the other two.
                    if (_tmp_5 == null) {
                        stmt.bindNull(19);
                    } else {
                        stmt.bindString(19, _tmp_5);
                    }
                    final String _tmp_6 = converters.BanStatusConverter.toKey(_tmp_4.ocgStatus);
                    if (_tmp_6 == null) {
                        stmt.bindNull(20);
                    } else {
                        stmt.bindString(20, _tmp_6);
                    }
                    final String _tmp_7 = converters.BanStatusConverter.toKey(_tmp_4.goatStatus);
                    if (_tmp_7 == null) {
                        stmt.bindNull(21);
                    } else {
                        stmt.bindString(21, _tmp_7);
                    }
                } else {
                    // A null ban list leaves positions 19 to 21 NULL, and the readers then set the
                    // card's ban list to null.
                    stmt.bindNull(19);
                    stmt.bindNull(20);
                    stmt.bindNull(21);
                }
                // The eight markers are primitive booleans. A present LinkMarkers always writes
                // eight non-NULL values. For example, all eight false is stored as eight zeros and
                // read back as a LinkMarkers with every marker false, not as null.
                final LinkMarkers _tmp_8 = entity.getLinkMarkers();
                if (_tmp_8 != null) {
                    // Each boolean is stored as 1 for true and 0 for false. The readers turn it
                    // back with getInt(...) != 0, so any non-zero value in a row reads as true.
                    final int _tmp_9 = _tmp_8.getTop() ? 1 : 0;
                    stmt.bindLong(22, _tmp_9);
                    final int _tmp_10 = _tmp_8.getRight() ? 1 : 0;
                    stmt.bindLong(23, _tmp_10);
                    final int _tmp_11 = _tmp_8.getLeft() ? 1 : 0;
                    stmt.bindLong(24, _tmp_11);
                    final int _tmp_12 = _tmp_8.getBottom() ? 1 : 0;
                    stmt.bindLong(25, _tmp_12);
                    final int _tmp_13 = _tmp_8.getTopLeft() ? 1 : 0;
                    stmt.bindLong(26, _tmp_13);
                    final int _tmp_14 = _tmp_8.getTopRight() ? 1 : 0;
                    stmt.bindLong(27, _tmp_14);
                    final int _tmp_15 = _tmp_8.getBottomLeft() ? 1 : 0;
                    stmt.bindLong(28, _tmp_15);
                    final int _tmp_16 = _tmp_8.getBottomRight() ? 1 : 0;
                    stmt.bindLong(29, _tmp_16);
                } else {
                    // A null LinkMarkers leaves positions 22 to 29 NULL, which is the only case in
                    // which the readers return null link markers.
                    stmt.bindNull(22);
                    stmt.bindNull(23);
                    stmt.bindNull(24);
                    stmt.bindNull(25);
                    stmt.bindNull(26);
                    stmt.bindNull(27);
                    stmt.bindNull(28);
                    stmt.bindNull(29);
                }
                // Misc info fills positions 30 to 40. Every one of its eleven fields is nullable.
                // A MiscInfoEntity whose fields are all null writes the same eleven NULLs as a
                // null MiscInfoEntity, so the readers return it as null.
                final MiscInfoEntity _tmp_17 = entity.getMiscInfo();
                if (_tmp_17 != null) {
                    // The four counters at positions 30 to 33 are nullable Integers. Each is
                    // null-checked before bindLong so that unboxing cannot throw.
                    if (_tmp_17.getViews() == null) {
                        stmt.bindNull(30);
                    } else {
                        stmt.bindLong(30, _tmp_17.getViews());
                    }
                    if (_tmp_17.getViewsWeek() == null) {
                        stmt.bindNull(31);
                    } else {
                        stmt.bindLong(31, _tmp_17.getViewsWeek());
                    }
                    if (_tmp_17.getUpvotes() == null) {
                        stmt.bindNull(32);
                    } else {
                        stmt.bindLong(32, _tmp_17.getUpvotes());
                    }
                    if (_tmp_17.getDownvotes() == null) {
                        stmt.bindNull(33);
                    } else {
                        stmt.bindLong(33, _tmp_17.getDownvotes());
                    }
                    // The two text fields at positions 34 and 35 go through bindString only when
                    // not null.
                    if (_tmp_17.getFormats() == null) {
                        stmt.bindNull(34);
                    } else {
                        stmt.bindString(34, _tmp_17.getFormats());
                    }
                    if (_tmp_17.getTreatedAs() == null) {
                        stmt.bindNull(35);
                    } else {
                        stmt.bindString(35, _tmp_17.getTreatedAs());
                    }
                    // Positions 36 and 39 are both nullable numbers. The readers take position 36
                    // back with getInt into an Integer and position 39 with getLong into a Long.
                    if (_tmp_17.getKonamiId() == null) {
                        stmt.bindNull(36);
                    } else {
                        stmt.bindLong(36, _tmp_17.getKonamiId());
                    }
                    // The two date fields at positions 37 and 38 are stored as text, unchanged,
                    // with no parsing or formatting here.
                    if (_tmp_17.getTcgDate() == null) {
                        stmt.bindNull(37);
                    } else {
                        stmt.bindString(37, _tmp_17.getTcgDate());
                    }
                    if (_tmp_17.getOcgDate() == null) {
                        stmt.bindNull(38);
                    } else {
                        stmt.bindString(38, _tmp_17.getOcgDate());
                    }
                    if (_tmp_17.getBetaId() == null) {
                        stmt.bindNull(39);
                    } else {
                        stmt.bindLong(39, _tmp_17.getBetaId());
                    }
                    // Staple is a nullable Boolean stored as three states: null becomes NULL, true
                    // becomes 1 and false becomes 0. The readers map NULL back to null and any
                    // other value to value != 0.
                    final Integer _tmp_18;
                    if (_tmp_17.getStaple() == null) {
                        _tmp_18 = null;
                    } else {
                        _tmp_18 = (_tmp_17.getStaple()
                                ? 1
                                : 0);
                    }
                    if (_tmp_18 == null) {
                        stmt.bindNull(40);
                    } else {
                        stmt.bindLong(40, _tmp_18);
                    }
                } else {
                    // With no misc info, all eleven columns from 30 to 40 are NULL.
                    stmt.bindNull(30);
                    stmt.bindNull(31);
                    stmt.bindNull(32);
                    stmt.bindNull(33);
                    stmt.bindNull(34);
                    stmt.bindNull(35);
                    stmt.bindNull(36);
                    stmt.bindNull(37);
                    stmt.bindNull(38);
                    stmt.bindNull(39);
                    stmt.bindNull(40);
                }
            }
        };

        // Writes one card_images row per entity. cardId carries the owning card's id, which
        // loadImages later matches against.
        this.cardImageInsertAdapter = new androidx.room.EntityInsertionAdapter<CardImageEntity>(db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) yields NULL when the bound id is 0 and the bound id otherwise. For
                // example, id 0 is written as NULL, while id 12 is written as 12.
                return "INSERT OR REPLACE INTO `card_images` (`id`,`imageId`,`cardId`,`urlSmall`,`url`) VALUES (nullif(?, 0),?,?,?,?)";
            }

            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement stmt, CardImageEntity entity) {
                // The id is bound as a long even when it is 0. The statement's nullif, not this
                // code, turns that 0 into NULL.
                stmt.bindLong(1, entity.getId());
                stmt.bindLong(2, entity.getImageId());
                // cardId is the link back to cards.id. loadImages selects image rows by this
                // column and groups them by it, so a wrong value attaches the image to another
                // card or to none.
                stmt.bindLong(3, entity.getCardId());
                // The two URL strings are nullable and become NULL when absent. loadImages reads
                // them back with getString.
                if (entity.getUrlSmall() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, entity.getUrlSmall());
                }
                if (entity.getUrl() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, entity.getUrl());
                }
            }
        };

        // Writes one card_set row per entity. cardId ties each row to its card for loadSets.
        this.cardSetInsertAdapter = new androidx.room.EntityInsertionAdapter<CardSetEntity>(db) {
            @Override
            public String createQuery() {
                // As with images, nullif(?, 0) writes a sid of 0 as NULL and any other sid
                // unchanged.
                return "INSERT OR REPLACE INTO `card_set` (`sid`,`cardId`,`name`,`code`,`rarity`,`price`) VALUES (nullif(?, 0),?,?,?,?,?)";
            }

            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement stmt, CardSetEntity entity) {
                stmt.bindLong(1, entity.getSid());
                // cardId is what loadSets filters and groups on, so it must equal the owning
                // card's id.
                stmt.bindLong(2, entity.getCardId());
                if (entity.getName() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, entity.getName());
                }
                if (entity.getCode() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, entity.getCode());
                }
                if (entity.getRarity() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, entity.getRarity());
                }
                // The set price is a nullable String stored as text, unlike the card prices, which
                // are bound as doubles.
                if (entity.getPrice() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, entity.getPrice());
                }
            }
        };
        new AtomicBoolean(false);
    }

    /**
     * Matches the name exactly with =. A null name binds NULL, and name = NULL is never true in
     * SQL, so a null name finds no row and the result is null. When several rows share the name,
     * only the first row the cursor returns is mapped.
     */
    @Override
    public Object findCardByName(final String name, final kotlin.coroutines.Continuation<? super CardWithData> args) {
        // Every alias in this select list matches a name passed to getColumnIndexOrThrow below. Renaming one
        // side alone breaks that lookup.
        final String _sql = "SELECT `cards`.`id` AS `id`, `cards`.`name` AS `name`, `cards`.`description` AS `description`, `cards`.`type` AS `type`, `cards`.`race` AS `race`, `cards`.`atk` AS `atk`, `cards`.`def` AS `def`, `cards`.`level` AS `level`, `cards`.`rank` AS `rank`, `cards`.`scale` AS `scale`, `cards`.`attribute` AS `attribute`, `cards`.`archetype` AS `archetype`, `cards`.`linkval` AS `linkval`, `cards`.`cardmarket` AS `cardmarket`, `cards`.`tcgplayer` AS `tcgplayer`, `cards`.`coolstuffinc` AS `coolstuffinc`, `cards`.`ebay` AS `ebay`, `cards`.`amazon` AS `amazon`, `cards`.`tcg` AS `tcg`, `cards`.`ocg` AS `ocg`, `cards`.`goat` AS `goat`, `cards`.`link_marker_top` AS `link_marker_top`, `cards`.`link_marker_right` AS `link_marker_right`, `cards`.`link_marker_left` AS `link_marker_left`, `cards`.`link_marker_bottom` AS `link_marker_bottom`, `cards`.`link_marker_top_left` AS `link_marker_top_left`, `cards`.`link_marker_top_right` AS `link_marker_top_right`, `cards`.`link_marker_bottom_left` AS `link_marker_bottom_left`, `cards`.`link_marker_bottom_right` AS `link_marker_bottom_right`, `cards`.`misc_info_views` AS `misc_info_views`, `cards`.`misc_info_viewsWeek` AS `misc_info_viewsWeek`, `cards`.`misc_info_upvotes` AS `misc_info_upvotes`, `cards`.`misc_info_downvotes` AS `misc_info_downvotes`, `cards`.`misc_info_formats` AS `misc_info_formats`, `cards`.`misc_info_treatedAs` AS `misc_info_treatedAs`, `cards`.`misc_info_konamiId` AS `misc_info_konamiId`, `cards`.`misc_info_tcgDate` AS `misc_info_tcgDate`, `cards`.`misc_info_ocgDate` AS `misc_info_ocgDate`, `cards`.`misc_info_betaId` AS `misc_info_betaId`, `cards`.`misc_info_staple` AS `misc_info_staple` FROM cards WHERE name = ?";
        // The 1 is the number of bind arguments in _sql. This statement is handed back with
        // release() in the inner finally after the cursor is closed.
        final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 1);
        if (name == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, name);
        }
        // The work runs in a Callable handed to CoroutinesRoom.execute with true. Every call that passes true
        // also wraps its body in beginTransaction(), setTransactionSuccessful() and endTransaction().
        return androidx.room.CoroutinesRoom.execute(db, true, new Callable<CardWithData>() {
            @Override
            public CardWithData call() throws Exception {
                // beginTransaction() comes before the try, so endTransaction() in the matching finally runs only once beginTransaction() has
                // returned.
                db.beginTransaction();
                try {
                    // Runs the SELECT inside the open transaction. The cursor is closed in the
                    // inner finally on every path, including when mapping throws.
                    final Cursor _cursor = androidx.room.util.DBUtil.query(db, _statement, true, null);
                    try {
                        // Every index is looked up once, before any row is read, and reused for
                        // each row. A missing alias throws here, before the transaction is marked
                        // successful.
                        final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                        final int _cursorIndexOfName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                        final int _cursorIndexOfDescription = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "description");
                        final int _cursorIndexOfType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                        final int _cursorIndexOfRace = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "race");
                        final int _cursorIndexOfAtk = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "atk");
                        final int _cursorIndexOfDef = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "def");
                        final int _cursorIndexOfLevel = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "level");
                        final int _cursorIndexOfRank = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "rank");
                        final int _cursorIndexOfScale = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "scale");
                        final int _cursorIndexOfAttribute = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "attribute");
                        final int _cursorIndexOfArchetype = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "archetype");
                        final int _cursorIndexOfLinkVal = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "linkval");
                        final int _cursorIndexOfCardmarket = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "cardmarket");
                        final int _cursorIndexOfTcgplayer = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "tcgplayer");
                        final int _cursorIndexOfCoolstuffinc = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "coolstuffinc");
                        final int _cursorIndexOfEbay = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "ebay");
                        final int _cursorIndexOfAmazon = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "amazon");
                        final int _cursorIndexOfTcg = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "tcg");
                        final int _cursorIndexOfOcg = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "ocg");
                        final int _cursorIndexOfGoat = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "goat");
                        final int _cursorIndexOfTop = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "link_marker_top");
                        final int _cursorIndexOfRight = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "link_marker_right");
                        final int _cursorIndexOfLeft = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "link_marker_left");
                        final int _cursorIndexOfBottom = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "link_marker_bottom");
                        final int _cursorIndexOfTopLeft = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "link_marker_top_left");
                        final int _cursorIndexOfTopRight = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "link_marker_top_right");
                        final int _cursorIndexOfBottomLeft = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "link_marker_bottom_left");
                        final int _cursorIndexOfBottomRight = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "link_marker_bottom_right");
                        final int _cursorIndexOfViews = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "misc_info_views");
                        final int _cursorIndexOfViewsWeek = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "misc_info_viewsWeek");
                        final int _cursorIndexOfUpvotes = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "misc_info_upvotes");
                        final int _cursorIndexOfDownvotes = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "misc_info_downvotes");
                        final int _cursorIndexOfFormats = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "misc_info_formats");
                        final int _cursorIndexOfTreatedAs = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "misc_info_treatedAs");
                        final int _cursorIndexOfKonamiId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "misc_info_konamiId");
                        final int _cursorIndexOfTcgDate = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "misc_info_tcgDate");
                        final int _cursorIndexOfOcgDate = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "misc_info_ocgDate");
                        final int _cursorIndexOfBetaId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "misc_info_betaId");
                        final int _cursorIndexOfStaple = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "misc_info_staple");
                        // One empty list per card id is placed in each map before the related rows
                        // are loaded. The 10 is only an initial capacity.
                        final androidx.collection.LongSparseArray<ArrayList<CardImageEntity>> _collectionImages = new androidx.collection.LongSparseArray<>(10);
                        final androidx.collection.LongSparseArray<ArrayList<CardSetEntity>> _collectionSets = new androidx.collection.LongSparseArray<>(10);
                        // The first pass reads only the id of each row. Rows with the same id
                        // share one list. For example, two rows with id 7 give a single entry for
                        // 7 in each map.
                        while (_cursor.moveToNext()) {
                            final long _tmpKey = _cursor.getLong(_cursorIndexOfId);
                            ArrayList<CardImageEntity> _tmpImagesCollection = _collectionImages.get(_tmpKey);
                            if (_tmpImagesCollection == null) {
                                _tmpImagesCollection = new ArrayList<CardImageEntity>();
                                _collectionImages.put(_tmpKey, _tmpImagesCollection);
                            }
                            final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
                            ArrayList<CardSetEntity> _tmpSetsCollection = _collectionSets.get(_tmpKey_1);
                            if (_tmpSetsCollection == null) {
                                _tmpSetsCollection = new ArrayList<CardSetEntity>();
                                _collectionSets.put(_tmpKey_1, _tmpSetsCollection);
                            }
                        }
                        // Rewinds the cursor to before the first row, so that it can be read again
                        // after the related lists are filled.
                        _cursor.moveToPosition(-1);
                        // loadImages and loadSets fill the lists already stored in the maps, in
                        // place. They must finish before any CardWithData is built below, because
                        // each card receives these same list objects.
                        loadImages(_collectionImages);
                        loadSets(_collectionSets);
                        final CardWithData _result;
                        // Only the first row is mapped. When the query returns no rows,
                        // moveToFirst is false and the result is null.
                        if (_cursor.moveToFirst()) {
                            final CardEntity _tmpCard;
                            // If all 40 columns of the row are NULL, the card itself is null. The
                            // row's images and sets are still looked up by id and attached to the
                            // CardWithData.
                            if (((_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfName)) && _cursor.isNull(_cursorIndexOfDescription)) && _cursor.isNull(_cursorIndexOfType) && _cursor.isNull(_cursorIndexOfRace) && _cursor.isNull(_cursorIndexOfAtk) && _cursor.isNull(_cursorIndexOfDef) && _cursor.isNull(_cursorIndexOfLevel) && _cursor.isNull(_cursorIndexOfRank) && _cursor.isNull(_cursorIndexOfScale) && _cursor.isNull(_cursorIndexOfAttribute) && _cursor.isNull(_cursorIndexOfArchetype) && _cursor.isNull(_cursorIndexOfLinkVal) && _cursor.isNull(_cursorIndexOfCardmarket) && _cursor.isNull(_cursorIndexOfTcgplayer) && _cursor.isNull(_cursorIndexOfCoolstuffinc) && _cursor.isNull(_cursorIndexOfEbay) && _cursor.isNull(_cursorIndexOfAmazon) && _cursor.isNull(_cursorIndexOfTcg) && _cursor.isNull(_cursorIndexOfOcg) && _cursor.isNull(_cursorIndexOfGoat) && _cursor.isNull(_cursorIndexOfTop) && _cursor.isNull(_cursorIndexOfRight) && _cursor.isNull(_cursorIndexOfLeft) && _cursor.isNull(_cursorIndexOfBottom) && _cursor.isNull(_cursorIndexOfTopLeft) && _cursor.isNull(_cursorIndexOfTopRight) && _cursor.isNull(_cursorIndexOfBottomLeft) && _cursor.isNull(_cursorIndexOfBottomRight) && _cursor.isNull(_cursorIndexOfViews) && _cursor.isNull(_cursorIndexOfViewsWeek) && _cursor.isNull(_cursorIndexOfUpvotes) && _cursor.isNull(_cursorIndexOfDownvotes) && _cursor.isNull(_cursorIndexOfFormats) && _cursor.isNull(_cursorIndexOfTreatedAs) && _cursor.isNull(_cursorIndexOfKonamiId) && _cursor.isNull(_cursorIndexOfTcgDate) && _cursor.isNull(_cursorIndexOfOcgDate) && _cursor.isNull(_cursorIndexOfBetaId) && _cursor.isNull(_cursorIndexOfStaple)) {
                                _tmpCard = null;
                            } else {
                                final long _tmpId;
                                // The id is read as a primitive long with no null check.
                                _tmpId = _cursor.getLong(_cursorIndexOfId);
                                final String _tmpName;
                                _tmpName = _cursor.getString(_cursorIndexOfName);
                                final String _tmpDescription;
                                _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                                final Type _tmpType;
                                final String _tmp;
                                // The stored key is handed to TypeConverter.fromKey as is,
                                // including when it is null. The converter alone decides what a
                                // null or unknown key becomes.
                                _tmp = _cursor.getString(_cursorIndexOfType);
                                _tmpType = converters.TypeConverter.fromKey(_tmp);
                                final Race _tmpRace;
                                final String _tmp_1;
                                _tmp_1 = _cursor.getString(_cursorIndexOfRace);
                                _tmpRace = converters.RaceConverter.fromKey(_tmp_1);
                                final Integer _tmpAtk;
                                // Nullable integer columns are checked with isNull first. For
                                // example, a NULL atk gives a null Integer, while a stored 2500
                                // gives 2500.
                                if (_cursor.isNull(_cursorIndexOfAtk)) {
                                    _tmpAtk = null;
                                } else {
                                    _tmpAtk = _cursor.getInt(_cursorIndexOfAtk);
                                }
                                final Integer _tmpDef;
                                if (_cursor.isNull(_cursorIndexOfDef)) {
                                    _tmpDef = null;
                                } else {
                                    _tmpDef = _cursor.getInt(_cursorIndexOfDef);
                                }
                                final Integer _tmpLevel;
                                if (_cursor.isNull(_cursorIndexOfLevel)) {
                                    _tmpLevel = null;
                                } else {
                                    _tmpLevel = _cursor.getInt(_cursorIndexOfLevel);
                                }
                                final Integer _tmpRank;
                                if (_cursor.isNull(_cursorIndexOfRank)) {
                                    _tmpRank = null;
                                } else {
                                    _tmpRank = _cursor.getInt(_cursorIndexOfRank);
                                }
                                final Integer _tmpScale;
                                if (_cursor.isNull(_cursorIndexOfScale)) {
                                    _tmpScale = null;
                                } else {
                                    _tmpScale = _cursor.getInt(_cursorIndexOfScale);
                                }
                                final Attribute _tmpAttribute;
                                final String _tmp_2;
                                _tmp_2 = _cursor.getString(_cursorIndexOfAttribute);
                                _tmpAttribute = converters.AttributeConverter.fromKey(_tmp_2);
                                final String _tmpArchetype;
                                _tmpArchetype = _cursor.getString(_cursorIndexOfArchetype);
                                final Integer _tmpLinkval;
                                if (_cursor.isNull(_cursorIndexOfLinkVal)) {
                                    _tmpLinkval = null;
                                } else {
                                    _tmpLinkval = _cursor.getInt(_cursorIndexOfLinkVal);
                                }
                                final Card.Pricing _tmpPrices;
                                // Pricing is rebuilt only if at least one of the five price
                                // columns is not NULL. A row written from a null Pricing has all
                                // five NULL and gets null prices.
                                if (((((((_cursor.isNull(_cursorIndexOfCardmarket) && _cursor.isNull(_cursorIndexOfTcgplayer)) && _cursor.isNull(_cursorIndexOfCoolstuffinc)) && _cursor.isNull(_cursorIndexOfEbay)) && _cursor.isNull(_cursorIndexOfAmazon)))))
                                    _tmpPrices = null;
                                else {
                                    final double _tmpCardmarketPrice;
                                    // The first, second, fourth and fifth prices go into primitive
                                    // doubles with getDouble. Only the third price is checked for
                                    // NULL before being read.
                                    _tmpCardmarketPrice = _cursor.getDouble(_cursorIndexOfCardmarket);
                                    final double _tmpTcgplayerPrice;
                                    _tmpTcgplayerPrice = _cursor.getDouble(_cursorIndexOfTcgplayer);
                                    final Double _tmpCoolstuffincPrice;
                                    // The third price is the one boxed Double in Pricing. A NULL
                                    // in position 16 becomes a null Double here, matching how bind
                                    // wrote it.
                                    if (_cursor.isNull(_cursorIndexOfCoolstuffinc)) {
                                        _tmpCoolstuffincPrice = null;
                                    } else {
                                        _tmpCoolstuffincPrice = _cursor.getDouble(_cursorIndexOfCoolstuffinc);
                                    }
                                    final double _tmpEbayPrice;
                                    _tmpEbayPrice = _cursor.getDouble(_cursorIndexOfEbay);
                                    final double _tmpAmazonPrice;
                                    _tmpAmazonPrice = _cursor.getDouble(_cursorIndexOfAmazon);
                                    _tmpPrices = new Card.Pricing(_tmpCardmarketPrice, _tmpTcgplayerPrice, _tmpCoolstuffincPrice, _tmpEbayPrice, _tmpAmazonPrice);
                                }
                                final Card.BanList2 _tmpBanList;
                                // The ban list is rebuilt only when at least one of its three
                                // status columns is not NULL. Each status key is then converted
                                // separately with BanStatusConverter.fromKey.
                                if (((_cursor.isNull(_cursorIndexOfTcg) && _cursor.isNull(_cursorIndexOfOcg)) && _cursor.isNull(_cursorIndexOfGoat)))
                                    _tmpBanList = null;
                                else {
                                    final BanStatus _tmpTcgStatus;
                                    final String _tmp_3;
                                    _tmp_3 = _cursor.getString(_cursorIndexOfTcg);
                                    _tmpTcgStatus = converters.BanStatusConverter.fromKey(_tmp_3);
                                    final BanStatus _tmpOcgStatus;
                                    final String _tmp_4;
                                    _tmp_4 = _cursor.getString(_cursorIndexOfOcg);
                                    _tmpOcgStatus = converters.BanStatusConverter.fromKey(_tmp_4);
                                    final BanStatus _tmpGoatStatus;
                                    final String _tmp_5;
                                    _tmp_5 = _cursor.getString(_cursorIndexOfGoat);
                                    _tmpGoatStatus = converters.BanStatusConverter.fromKey(_tmp_5);
                                    _tmpBanList = new Card.BanList2(_tmpTcgStatus, _tmpOcgStatus, _tmpGoatStatus);
                                }
                                final LinkMarkers _tmpLinkMarkers;
                                // Link markers are rebuilt unless all eight marker columns are
                                // NULL. Each column is then read as an int, and any non-zero value
                                // becomes true.
                                if ((((((((_cursor.isNull(_cursorIndexOfTop) && _cursor.isNull(_cursorIndexOfRight)) && _cursor.isNull(_cursorIndexOfLeft)) && _cursor.isNull(_cursorIndexOfBottom)) && _cursor.isNull(_cursorIndexOfTopLeft)) && _cursor.isNull(_cursorIndexOfTopRight)) && _cursor.isNull(_cursorIndexOfBottomLeft)) && _cursor.isNull(_cursorIndexOfBottomRight)))
                                    _tmpLinkMarkers = null;
                                else {
                                    final boolean _tmpTop;
                                    final int _tmp_6;
                                    _tmp_6 = _cursor.getInt(_cursorIndexOfTop);
                                    _tmpTop = _tmp_6 != 0;
                                    final boolean _tmpRight;
                                    final int _tmp_7;
                                    _tmp_7 = _cursor.getInt(_cursorIndexOfRight);
                                    _tmpRight = _tmp_7 != 0;
                                    final boolean _tmpLeft;
                                    final int _tmp_8;
                                    _tmp_8 = _cursor.getInt(_cursorIndexOfLeft);
                                    _tmpLeft = _tmp_8 != 0;
                                    final boolean _tmpBottom;
                                    final int _tmp_9;
                                    _tmp_9 = _cursor.getInt(_cursorIndexOfBottom);
                                    _tmpBottom = _tmp_9 != 0;
                                    final boolean _tmpTopLeft;
                                    final int _tmp_10;
                                    _tmp_10 = _cursor.getInt(_cursorIndexOfTopLeft);
                                    _tmpTopLeft = _tmp_10 != 0;
                                    final boolean _tmpTopRight;
                                    final int _tmp_11;
                                    _tmp_11 = _cursor.getInt(_cursorIndexOfTopRight);
                                    _tmpTopRight = _tmp_11 != 0;
                                    final boolean _tmpBottomLeft;
                                    final int _tmp_12;
                                    _tmp_12 = _cursor.getInt(_cursorIndexOfBottomLeft);
                                    _tmpBottomLeft = _tmp_12 != 0;
                                    final boolean _tmpBottomRight;
                                    final int _tmp_13;
                                    _tmp_13 = _cursor.getInt(_cursorIndexOfBottomRight);
                                    _tmpBottomRight = _tmp_13 != 0;
                                    _tmpLinkMarkers = new LinkMarkers(_tmpTop, _tmpRight, _tmpLeft, _tmpBottom, _tmpTopLeft, _tmpTopRight, _tmpBottomLeft, _tmpBottomRight);
                                }
                                final MiscInfoEntity _tmpMiscInfo;
                                // Misc info is rebuilt only when at least one of its eleven
                                // columns is not NULL. Inside it, each numeric field and the
                                // staple flag keep NULL as null.
                                if (_cursor.isNull(_cursorIndexOfViews) && _cursor.isNull(_cursorIndexOfViewsWeek) && _cursor.isNull(_cursorIndexOfUpvotes) && _cursor.isNull(_cursorIndexOfDownvotes) && _cursor.isNull(_cursorIndexOfFormats) && _cursor.isNull(_cursorIndexOfTreatedAs) && _cursor.isNull(_cursorIndexOfKonamiId) && _cursor.isNull(_cursorIndexOfTcgDate) && _cursor.isNull(_cursorIndexOfOcgDate) && _cursor.isNull(_cursorIndexOfBetaId) && _cursor.isNull(_cursorIndexOfStaple))
                                    _tmpMiscInfo = null;
                                else {
                                    final Integer _tmpViews;
                                    if (_cursor.isNull(_cursorIndexOfViews)) {
                                        _tmpViews = null;
                                    } else {
                                        _tmpViews = _cursor.getInt(_cursorIndexOfViews);
                                    }
                                    final Integer _tmpViewsWeek;
                                    if (_cursor.isNull(_cursorIndexOfViewsWeek)) {
                                        _tmpViewsWeek = null;
                                    } else {
                                        _tmpViewsWeek = _cursor.getInt(_cursorIndexOfViewsWeek);
                                    }
                                    final Integer _tmpUpvotes;
                                    if (_cursor.isNull(_cursorIndexOfUpvotes)) {
                                        _tmpUpvotes = null;
                                    } else {
                                        _tmpUpvotes = _cursor.getInt(_cursorIndexOfUpvotes);
                                    }
                                    final Integer _tmpDownvotes;
                                    if (_cursor.isNull(_cursorIndexOfDownvotes)) {
                                        _tmpDownvotes = null;
                                    } else {
                                        _tmpDownvotes = _cursor.getInt(_cursorIndexOfDownvotes);
                                    }
                                    final String _tmpFormats;
                                    _tmpFormats = _cursor.getString(_cursorIndexOfFormats);
                                    final String _tmpTreatedAs;
                                    _tmpTreatedAs = _cursor.getString(_cursorIndexOfTreatedAs);
                                    final Integer _tmpKonamiId;
                                    if (_cursor.isNull(_cursorIndexOfKonamiId)) {
                                        _tmpKonamiId = null;
                                    } else {
                                        _tmpKonamiId = _cursor.getInt(_cursorIndexOfKonamiId);
                                    }
                                    final String _tmpTcgDate;
                                    _tmpTcgDate = _cursor.getString(_cursorIndexOfTcgDate);
                                    final String _tmpOcgDate;
                                    _tmpOcgDate = _cursor.getString(_cursorIndexOfOcgDate);
                                    final Long _tmpBetaId;
                                    if (_cursor.isNull(_cursorIndexOfBetaId)) {
                                        _tmpBetaId = null;
                                    } else {
                                        // The beta id is read with getLong into a Long, while the
                                        // id at position 36 uses getInt into an Integer.
                                        _tmpBetaId = _cursor.getLong(_cursorIndexOfBetaId);
                                    }
                                    // Staple goes from column to Integer to Boolean. For example,
                                    // NULL gives null, 0 gives false and 1 gives true.
                                    final Boolean _tmpStaple;
                                    final Integer _tmp_14;
                                    if (_cursor.isNull(_cursorIndexOfStaple)) {
                                        _tmp_14 = null;
                                    } else {
                                        _tmp_14 = _cursor.getInt(_cursorIndexOfStaple);
                                    }
                                    if (_tmp_14 == null) {
                                        _tmpStaple = null;
                                    } else {
                                        _tmpStaple = _tmp_14 != 0;
                                    }
                                    _tmpMiscInfo = new MiscInfoEntity(_tmpViews, _tmpViewsWeek, _tmpUpvotes, _tmpDownvotes, _tmpFormats, _tmpTreatedAs, _tmpKonamiId, _tmpTcgDate, _tmpOcgDate, _tmpBetaId, _tmpStaple);
                                }
                                // CardEntity's constructor takes prices and the ban list before
                                // atk, which is not the column order used by bind, so arguments
                                // here are matched by name and not by position.
                                _tmpCard = new CardEntity(_tmpId, _tmpName, _tmpDescription, _tmpType, _tmpRace, _tmpPrices, _tmpBanList, _tmpAtk, _tmpDef, _tmpLevel, _tmpRank, _tmpScale, _tmpAttribute, _tmpArchetype, _tmpLinkval, _tmpLinkMarkers, _tmpMiscInfo);
                            }
                            final ArrayList<CardImageEntity> _tmpImagesCollection_1;
                            // The lists come from the maps filled in the first pass, keyed by this
                            // row's id. If no list is found, the card gets a new empty list rather
                            // than null.
                            final ArrayList<CardImageEntity> _tmpInner = _collectionImages.get(_cursor.getLong(_cursorIndexOfId));
                            if (_tmpInner != null) {
                                _tmpImagesCollection_1 = _tmpInner;
                            } else {
                                _tmpImagesCollection_1 = new ArrayList<CardImageEntity>();
                            }
                            final ArrayList<CardSetEntity> _tmpSetsCollection_1;
                            final ArrayList<CardSetEntity> _tmpInner_1 = _collectionSets.get(_cursor.getLong(_cursorIndexOfId));
                            if (_tmpInner_1 != null) {
                                _tmpSetsCollection_1 = _tmpInner_1;
                            } else {
                                _tmpSetsCollection_1 = new ArrayList<CardSetEntity>();
                            }
                            // The CardWithData holds the same list objects that loadImages and
                            // loadSets filled.
                            _result = new CardWithData(_tmpCard, _tmpImagesCollection_1, _tmpSetsCollection_1);
                        } else {
                            _result = null;
                        }
                        // setTransactionSuccessful() is reached only once _result is fully built. If any mapping step
                        // throws, control skips setTransactionSuccessful() and goes straight to endTransaction() in the outer finally.
                        db.setTransactionSuccessful();
                        return _result;
                    } finally {
                        // close() and release() share this finally, so both run whether the mapping
                        // returns or throws. They run before endTransaction() in the outer finally.
                        _cursor.close();
                        _statement.release();
                    }
                } finally {
                    // Runs after the inner finally has closed the cursor and released the
                    // statement. Changes made in the transaction are kept only if
                    // setTransactionSuccessful was reached.
                    db.endTransaction();
                }
            }
        }, args);
    }

    /**
     * Takes a Set, so repeated ids are already gone before the call. Only this wrapper is shown.
     * What is queried and how is decided by the CardWithDataDao body it calls.
     */
    @Override
    public Object loadCardsByIds(final Set<Long> ids,
            final kotlin.coroutines.Continuation<? super List<CardWithData>> args) {
        // The work is done by CardWithDataDao's own loadCardsByIds on this DAO, run through
        // RoomDatabaseKt.withTransaction with the caller's continuation. ids is passed along as received.
        return androidx.room.RoomDatabaseKt.withTransaction(db, new Function1<kotlin.coroutines.Continuation<? super List<CardWithData>>, Object>() {
            @Override
            public Object invoke(final kotlin.coroutines.Continuation<? super List<CardWithData>> param) {
                // CardDaoImpl.super selects the superclass body. A plain loadCardsByIds call here
                // would resolve to this override and call itself endlessly. param is the
                // continuation that withTransaction supplies, not the caller's args.
                return CardDaoImpl.super.loadCardsByIds(ids, param);
            }
        }, args);
    }

    /**
     * Builds the SQL at call time, because the number of placeholders depends on ids.size(). Rows
     * come back one per matching card row, in the order the cursor returns them. That order need
     * not follow the order of ids, and ids with no row simply produce no entry.
     */
    @Override
    public Object queryCardsByIds(final Collection<Long> ids,
            final kotlin.coroutines.Continuation<? super List<CardWithData>> args) {
        final StringBuilder _stringBuilder = new StringBuilder();
        _stringBuilder.append("SELECT ");
        // SELECT * is safe here because the columns are looked up by name below. The table must
        // still have all 40 names, or getColumnIndexOrThrow throws.
        _stringBuilder.append("*");
        _stringBuilder.append(" FROM cards WHERE id IN(");
        final int _inputSize = ids.size();
        // Adds one ? per id, comma-separated. For example, three ids produce SELECT * FROM cards
        // WHERE id IN(?,?,?).
        androidx.room.util.StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // Equals the number of placeholders appended, so each id has exactly one bind slot.
        final int _argCount = 0 + _inputSize;
        final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        // Binds in the collection's iteration order, starting at 1. A null element is bound as
        // NULL, which an IN test never matches. A repeated id matches each row only once, so the
        // result does not repeat it.
        for (Long _item : ids) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindLong(_argIndex, _item);
            }
            _argIndex++;
        }
        return androidx.room.CoroutinesRoom.execute(db, true, new Callable<List<CardWithData>>() {
            @Override
            public List<CardWithData> call() throws Exception {
                // The main query and both relation loads run between beginTransaction() and setTransactionSuccessful(), the same as in
                // findCardByName.
                db.beginTransaction();
                try {
                    // Shares findCardByName's structure. The main query runs first, then both
                    // relation loads, then the mapping, all before setTransactionSuccessful.
                    final Cursor _cursor = androidx.room.util.DBUtil.query(db, _statement, true, null);
                    try {
                        final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                        final int _cursorIndexOfName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                        final int _cursorIndexOfDescription = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "description");
                        final int _cursorIndexOfType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                        final int _cursorIndexOfRace = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "race");
                        final int _cursorIndexOfAtk = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "atk");
                        final int _cursorIndexOfDef = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "def");
                        final int _cursorIndexOfLevel = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "level");
                        final int _cursorIndexOfRank = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "rank");
                        final int _cursorIndexOfScale = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "scale");
                        final int _cursorIndexOfAttribute = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "attribute");
                        final int _cursorIndexOfArchetype = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "archetype");
                        final int _cursorIndexOfLinkVal = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "linkval");
                        final int _cursorIndexOfCardmarket = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "cardmarket");
                        final int _cursorIndexOfTcgplayer = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "tcgplayer");
                        final int _cursorIndexOfCoolstuffinc = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "coolstuffinc");
                        final int _cursorIndexOfEbay = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "ebay");
                        final int _cursorIndexOfAmazon = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "amazon");
                        final int _cursorIndexOfTcg = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "tcg");
                        final int _cursorIndexOfOcg = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "ocg");
                        final int _cursorIndexOfGoat = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "goat");
                        final int _cursorIndexOfTop = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "link_marker_top");
                        final int _cursorIndexOfRight = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "link_marker_right");
                        final int _cursorIndexOfLeft = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "link_marker_left");
                        final int _cursorIndexOfBottom = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "link_marker_bottom");
                        final int _cursorIndexOfTopLeft = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "link_marker_top_left");
                        final int _cursorIndexOfTopRight = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "link_marker_top_right");
                        final int _cursorIndexOfBottomLeft = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "link_marker_bottom_left");
                        final int _cursorIndexOfBottomRight = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "link_marker_bottom_right");
                        final int _cursorIndexOfViews = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "misc_info_views");
                        final int _cursorIndexOfViewsWeek = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "misc_info_viewsWeek");
                        final int _cursorIndexOfUpvotes = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "misc_info_upvotes");
                        final int _cursorIndexOfDownvotes = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "misc_info_downvotes");
                        final int _cursorIndexOfFormats = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "misc_info_formats");
                        final int _cursorIndexOfTreatedAs = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "misc_info_treatedAs");
                        final int _cursorIndexOfKonamiId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "misc_info_konamiId");
                        final int _cursorIndexOfTcgDate = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "misc_info_tcgDate");
                        final int _cursorIndexOfOcgDate = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "misc_info_ocgDate");
                        final int _cursorIndexOfBetaId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "misc_info_betaId");
                        final int _cursorIndexOfStaple = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "misc_info_staple");
                        final androidx.collection.LongSparseArray<ArrayList<CardImageEntity>> _collectionImages = new androidx.collection.LongSparseArray<>(10);
                        final androidx.collection.LongSparseArray<ArrayList<CardSetEntity>> _collectionSets = new androidx.collection.LongSparseArray<>(10);
                        // The first pass records one empty list per distinct card id, as in
                        // findCardByName, so each id is sent once to the relation loaders.
                        while (_cursor.moveToNext()) {
                            final long _tmpKey = _cursor.getLong(_cursorIndexOfId);
                            ArrayList<CardImageEntity> _tmpImagesCollection = _collectionImages.get(_tmpKey);
                            if (_tmpImagesCollection == null) {
                                _tmpImagesCollection = new ArrayList<CardImageEntity>();
                                _collectionImages.put(_tmpKey, _tmpImagesCollection);
                            }
                            final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
                            ArrayList<CardSetEntity> _tmpSetsCollection = _collectionSets.get(_tmpKey_1);
                            if (_tmpSetsCollection == null) {
                                _tmpSetsCollection = new ArrayList<CardSetEntity>();
                                _collectionSets.put(_tmpKey_1, _tmpSetsCollection);
                            }
                        }
                        // The rewind lets the second loop's moveToNext start again at the first
                        // row.
                        _cursor.moveToPosition(-1);
                        loadImages(_collectionImages);
                        loadSets(_collectionSets);
                        // The capacity is the row count, and the list gets exactly one
                        // CardWithData per row.
                        final List<CardWithData> _result = new ArrayList<CardWithData>(_cursor.getCount());
                        while (_cursor.moveToNext()) {
                            final CardWithData _item_1;
                            final CardEntity _tmpCard;
                            // A row with every column NULL yields a null card, but its image and
                            // set lists are still attached by id.
                            if (((_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfName)) && _cursor.isNull(_cursorIndexOfDescription)) && _cursor.isNull(_cursorIndexOfType) && _cursor.isNull(_cursorIndexOfRace) && _cursor.isNull(_cursorIndexOfAtk) && _cursor.isNull(_cursorIndexOfDef) && _cursor.isNull(_cursorIndexOfLevel) && _cursor.isNull(_cursorIndexOfRank) && _cursor.isNull(_cursorIndexOfScale) && _cursor.isNull(_cursorIndexOfAttribute) && _cursor.isNull(_cursorIndexOfArchetype) && _cursor.isNull(_cursorIndexOfLinkVal) && _cursor.isNull(_cursorIndexOfCardmarket) && _cursor.isNull(_cursorIndexOfTcgplayer) && _cursor.isNull(_cursorIndexOfCoolstuffinc) && _cursor.isNull(_cursorIndexOfEbay) && _cursor.isNull(_cursorIndexOfAmazon) && _cursor.isNull(_cursorIndexOfTcg) && _cursor.isNull(_cursorIndexOfOcg) && _cursor.isNull(_cursorIndexOfGoat) && _cursor.isNull(_cursorIndexOfTop) && _cursor.isNull(_cursorIndexOfRight) && _cursor.isNull(_cursorIndexOfLeft) && _cursor.isNull(_cursorIndexOfBottom) && _cursor.isNull(_cursorIndexOfTopLeft) && _cursor.isNull(_cursorIndexOfTopRight) && _cursor.isNull(_cursorIndexOfBottomLeft) && _cursor.isNull(_cursorIndexOfBottomRight) && _cursor.isNull(_cursorIndexOfViews) && _cursor.isNull(_cursorIndexOfViewsWeek) && _cursor.isNull(_cursorIndexOfUpvotes) && _cursor.isNull(_cursorIndexOfDownvotes) && _cursor.isNull(_cursorIndexOfFormats) && _cursor.isNull(_cursorIndexOfTreatedAs) && _cursor.isNull(_cursorIndexOfKonamiId) && _cursor.isNull(_cursorIndexOfTcgDate) && _cursor.isNull(_cursorIndexOfOcgDate) && _cursor.isNull(_cursorIndexOfBetaId) && _cursor.isNull(_cursorIndexOfStaple)) {
                                _tmpCard = null;
                            } else {
                                final long _tmpId;
                                _tmpId = _cursor.getLong(_cursorIndexOfId);
                                final String _tmpName;
                                _tmpName = _cursor.getString(_cursorIndexOfName);
                                final String _tmpDescription;
                                _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                                final Type _tmpType;
                                final String _tmp;
                                _tmp = _cursor.getString(_cursorIndexOfType);
                                // Missing or unknown type keys are left to TypeConverter.fromKey.
                                // The same goes for race and attribute below.
                                _tmpType = converters.TypeConverter.fromKey(_tmp);
                                final Race _tmpRace;
                                final String _tmp_1;
                                _tmp_1 = _cursor.getString(_cursorIndexOfRace);
                                _tmpRace = converters.RaceConverter.fromKey(_tmp_1);
                                final Integer _tmpAtk;
                                if (_cursor.isNull(_cursorIndexOfAtk)) {
                                    _tmpAtk = null;
                                } else {
                                    _tmpAtk = _cursor.getInt(_cursorIndexOfAtk);
                                }
                                final Integer _tmpDef;
                                if (_cursor.isNull(_cursorIndexOfDef)) {
                                    _tmpDef = null;
                                } else {
                                    _tmpDef = _cursor.getInt(_cursorIndexOfDef);
                                }
                                final Integer _tmpLevel;
                                if (_cursor.isNull(_cursorIndexOfLevel)) {
                                    _tmpLevel = null;
                                } else {
                                    _tmpLevel = _cursor.getInt(_cursorIndexOfLevel);
                                }
                                final Integer _tmpRank;
                                if (_cursor.isNull(_cursorIndexOfRank)) {
                                    _tmpRank = null;
                                } else {
                                    _tmpRank = _cursor.getInt(_cursorIndexOfRank);
                                }
                                final Integer _tmpScale;
                                if (_cursor.isNull(_cursorIndexOfScale)) {
                                    _tmpScale = null;
                                } else {
                                    _tmpScale = _cursor.getInt(_cursorIndexOfScale);
                                }
                                final Attribute _tmpAttribute;
                                final String _tmp_2;
                                _tmp_2 = _cursor.getString(_cursorIndexOfAttribute);
                                _tmpAttribute = converters.AttributeConverter.fromKey(_tmp_2);
                                final String _tmpArchetype;
                                _tmpArchetype = _cursor.getString(_cursorIndexOfArchetype);
                                final Integer _tmpLinkval;
                                if (_cursor.isNull(_cursorIndexOfLinkVal)) {
                                    _tmpLinkval = null;
                                } else {
                                    _tmpLinkval = _cursor.getInt(_cursorIndexOfLinkVal);
                                }
                                final Card.Pricing _tmpPrices;
                                // As in findCardByName, prices are null only when all five price
                                // columns are NULL.
                                if (((((((_cursor.isNull(_cursorIndexOfCardmarket) && _cursor.isNull(_cursorIndexOfTcgplayer)) && _cursor.isNull(_cursorIndexOfCoolstuffinc)) && _cursor.isNull(_cursorIndexOfEbay)) && _cursor.isNull(_cursorIndexOfAmazon)))))
                                    _tmpPrices = null;
                                else {
                                    final double _tmpCardmarketPrice;
                                    _tmpCardmarketPrice = _cursor.getDouble(_cursorIndexOfCardmarket);
                                    final double _tmpTcgplayerPrice;
                                    _tmpTcgplayerPrice = _cursor.getDouble(_cursorIndexOfTcgplayer);
                                    final Double _tmpCoolstuffincPrice;
                                    if (_cursor.isNull(_cursorIndexOfCoolstuffinc)) {
                                        _tmpCoolstuffincPrice = null;
                                    } else {
                                        _tmpCoolstuffincPrice = _cursor.getDouble(_cursorIndexOfCoolstuffinc);
                                    }
                                    final double _tmpEbayPrice;
                                    _tmpEbayPrice = _cursor.getDouble(_cursorIndexOfEbay);
                                    final double _tmpAmazonPrice;
                                    _tmpAmazonPrice = _cursor.getDouble(_cursorIndexOfAmazon);
                                    _tmpPrices = new Card.Pricing(_tmpCardmarketPrice, _tmpTcgplayerPrice, _tmpCoolstuffincPrice, _tmpEbayPrice, _tmpAmazonPrice);
                                }
                                final Card.BanList2 _tmpBanList;
                                if (((_cursor.isNull(_cursorIndexOfTcg) && _cursor.isNull(_cursorIndexOfOcg)) && _cursor.isNull(_cursorIndexOfGoat)))
                                    _tmpBanList = null;
                                else {
                                    final BanStatus _tmpTcgStatus;
                                    final String _tmp_3;
                                    _tmp_3 = _cursor.getString(_cursorIndexOfTcg);
                                    _tmpTcgStatus = converters.BanStatusConverter.fromKey(_tmp_3);
                                    final BanStatus _tmpOcgStatus;
                                    final String _tmp_4;
                                    _tmp_4 = _cursor.getString(_cursorIndexOfOcg);
                                    _tmpOcgStatus = converters.BanStatusConverter.fromKey(_tmp_4);
                                    final BanStatus _tmpGoatStatus;
                                    final String _tmp_5;
                                    _tmp_5 = _cursor.getString(_cursorIndexOfGoat);
                                    _tmpGoatStatus = converters.BanStatusConverter.fromKey(_tmp_5);
                                    _tmpBanList = new Card.BanList2(_tmpTcgStatus, _tmpOcgStatus, _tmpGoatStatus);
                                }
                                final LinkMarkers _tmpLinkMarkers;
                                // The link markers are null only when all eight columns are NULL.
                                // Otherwise each column maps to value != 0.
                                if ((((((((_cursor.isNull(_cursorIndexOfTop) && _cursor.isNull(_cursorIndexOfRight)) && _cursor.isNull(_cursorIndexOfLeft)) && _cursor.isNull(_cursorIndexOfBottom)) && _cursor.isNull(_cursorIndexOfTopLeft)) && _cursor.isNull(_cursorIndexOfTopRight)) && _cursor.isNull(_cursorIndexOfBottomLeft)) && _cursor.isNull(_cursorIndexOfBottomRight)))
                                    _tmpLinkMarkers = null;
                                else {
                                    final boolean _tmpTop;
                                    final int _tmp_6;
                                    _tmp_6 = _cursor.getInt(_cursorIndexOfTop);
                                    _tmpTop = _tmp_6 != 0;
                                    final boolean _tmpRight;
                                    final int _tmp_7;
                                    _tmp_7 = _cursor.getInt(_cursorIndexOfRight);
                                    _tmpRight = _tmp_7 != 0;
                                    final boolean _tmpLeft;
                                    final int _tmp_8;
                                    _tmp_8 = _cursor.getInt(_cursorIndexOfLeft);
                                    _tmpLeft = _tmp_8 != 0;
                                    final boolean _tmpBottom;
                                    final int _tmp_9;
                                    _tmp_9 = _cursor.getInt(_cursorIndexOfBottom);
                                    _tmpBottom = _tmp_9 != 0;
                                    final boolean _tmpTopLeft;
                                    final int _tmp_10;
                                    _tmp_10 = _cursor.getInt(_cursorIndexOfTopLeft);
                                    _tmpTopLeft = _tmp_10 != 0;
                                    final boolean _tmpTopRight;
                                    final int _tmp_11;
                                    _tmp_11 = _cursor.getInt(_cursorIndexOfTopRight);
                                    _tmpTopRight = _tmp_11 != 0;
                                    final boolean _tmpBottomLeft;
                                    final int _tmp_12;
                                    _tmp_12 = _cursor.getInt(_cursorIndexOfBottomLeft);
                                    _tmpBottomLeft = _tmp_12 != 0;
                                    final boolean _tmpBottomRight;
                                    final int _tmp_13;
                                    _tmp_13 = _cursor.getInt(_cursorIndexOfBottomRight);
                                    _tmpBottomRight = _tmp_13 != 0;
                                    _tmpLinkMarkers = new LinkMarkers(_tmpTop, _tmpRight, _tmpLeft, _tmpBottom, _tmpTopLeft, _tmpTopRight, _tmpBottomLeft, _tmpBottomRight);
                                }
                                final MiscInfoEntity _tmpMiscInfo;
                                if (_cursor.isNull(_cursorIndexOfViews) && _cursor.isNull(_cursorIndexOfViewsWeek) && _cursor.isNull(_cursorIndexOfUpvotes) && _cursor.isNull(_cursorIndexOfDownvotes) && _cursor.isNull(_cursorIndexOfFormats) && _cursor.isNull(_cursorIndexOfTreatedAs) && _cursor.isNull(_cursorIndexOfKonamiId) && _cursor.isNull(_cursorIndexOfTcgDate) && _cursor.isNull(_cursorIndexOfOcgDate) && _cursor.isNull(_cursorIndexOfBetaId) && _cursor.isNull(_cursorIndexOfStaple))
                                    _tmpMiscInfo = null;
                                else {
                                    final Integer _tmpViews;
                                    if (_cursor.isNull(_cursorIndexOfViews)) {
                                        _tmpViews = null;
                                    } else {
                                        _tmpViews = _cursor.getInt(_cursorIndexOfViews);
                                    }
                                    final Integer _tmpViewsWeek;
                                    if (_cursor.isNull(_cursorIndexOfViewsWeek)) {
                                        _tmpViewsWeek = null;
                                    } else {
                                        _tmpViewsWeek = _cursor.getInt(_cursorIndexOfViewsWeek);
                                    }
                                    final Integer _tmpUpvotes;
                                    if (_cursor.isNull(_cursorIndexOfUpvotes)) {
                                        _tmpUpvotes = null;
                                    } else {
                                        _tmpUpvotes = _cursor.getInt(_cursorIndexOfUpvotes);
                                    }
                                    final Integer _tmpDownvotes;
                                    if (_cursor.isNull(_cursorIndexOfDownvotes)) {
                                        _tmpDownvotes = null;
                                    } else {
                                        _tmpDownvotes = _cursor.getInt(_cursorIndexOfDownvotes);
                                    }
                                    final String _tmpFormats;
                                    _tmpFormats = _cursor.getString(_cursorIndexOfFormats);
                                    final String _tmpTreatedAs;
                                    _tmpTreatedAs = _cursor.getString(_cursorIndexOfTreatedAs);
                                    final Integer _tmpKonamiId;
                                    if (_cursor.isNull(_cursorIndexOfKonamiId)) {
                                        _tmpKonamiId = null;
                                    } else {
                                        _tmpKonamiId = _cursor.getInt(_cursorIndexOfKonamiId);
                                    }
                                    final String _tmpTcgDate;
                                    _tmpTcgDate = _cursor.getString(_cursorIndexOfTcgDate);
                                    final String _tmpOcgDate;
                                    _tmpOcgDate = _cursor.getString(_cursorIndexOfOcgDate);
                                    final Long _tmpBetaId;
                                    if (_cursor.isNull(_cursorIndexOfBetaId)) {
                                        _tmpBetaId = null;
                                    } else {
                                        _tmpBetaId = _cursor.getLong(_cursorIndexOfBetaId);
                                    }
                                    final Boolean _tmpStaple;
                                    final Integer _tmp_14;
                                    if (_cursor.isNull(_cursorIndexOfStaple)) {
                                        _tmp_14 = null;
                                    } else {
                                        _tmp_14 = _cursor.getInt(_cursorIndexOfStaple);
                                    }
                                    if (_tmp_14 == null) {
                                        _tmpStaple = null;
                                    } else {
                                        _tmpStaple = _tmp_14 != 0;
                                    }
                                    _tmpMiscInfo = new MiscInfoEntity(_tmpViews, _tmpViewsWeek, _tmpUpvotes, _tmpDownvotes, _tmpFormats, _tmpTreatedAs, _tmpKonamiId, _tmpTcgDate, _tmpOcgDate, _tmpBetaId, _tmpStaple);
                                }
                                // The argument order is the same as in findCardByName, with prices
                                // and the ban list before atk.
                                _tmpCard = new CardEntity(_tmpId, _tmpName, _tmpDescription, _tmpType, _tmpRace, _tmpPrices, _tmpBanList, _tmpAtk, _tmpDef, _tmpLevel, _tmpRank, _tmpScale, _tmpAttribute, _tmpArchetype, _tmpLinkval, _tmpLinkMarkers, _tmpMiscInfo);
                            }
                            final ArrayList<CardImageEntity> _tmpImagesCollection_1;
                            // The lists for this row come from the maps filled before the loop, so
                            // rows sharing an id share the same list objects.
                            final ArrayList<CardImageEntity> _tmpInner = _collectionImages.get(_cursor.getLong(_cursorIndexOfId));
                            if (_tmpInner != null) {
                                _tmpImagesCollection_1 = _tmpInner;
                            } else {
                                _tmpImagesCollection_1 = new ArrayList<CardImageEntity>();
                            }
                            final ArrayList<CardSetEntity> _tmpSetsCollection_1;
                            final ArrayList<CardSetEntity> _tmpInner_1 = _collectionSets.get(_cursor.getLong(_cursorIndexOfId));
                            if (_tmpInner_1 != null) {
                                _tmpSetsCollection_1 = _tmpInner_1;
                            } else {
                                _tmpSetsCollection_1 = new ArrayList<CardSetEntity>();
                            }
                            _item_1 = new CardWithData(_tmpCard, _tmpImagesCollection_1, _tmpSetsCollection_1);
                            // Items are appended in cursor order, so the index of each item in
                            // _result matches its row position.
                            _result.add(_item_1);
                        }
                        // setTransactionSuccessful() is skipped if building any item throws, and endTransaction() runs either way.
                        db.setTransactionSuccessful();
                        return _result;
                    } finally {
                        _cursor.close();
                        _statement.release();
                    }
                } finally {
                    db.endTransaction();
                }
            }
        }, args);
    }

    /**
     * Unlike the other writers, this runs on the caller's thread: it takes no Continuation and is
     * not passed to CoroutinesRoom.execute. The value returned is whatever the adapter's insertAndReturnId yields for this
     * card.
     */
    @Override
    public long insertCard(final CardEntity card) {
        // assertNotSuspendingTransaction() is called before beginTransaction(), and only on this synchronous path.
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            // INSERT OR REPLACE removes a row that conflicts with this one on a uniqueness
            // constraint and then inserts the new row. Inserting the same card twice therefore
            // leaves one row, holding the second card's values.
            final long _result = cardInsertAdapter.insertAndReturnId(card);
            // The transaction is marked successful only after the insert returns. If the insert
            // throws, endTransaction runs without it, and the call propagates the exception
            // instead of returning an id.
            db.setTransactionSuccessful();
            return _result;
        } finally {
            db.endTransaction();
        }
    }

    /**
     * The whole list goes through one call to insert() between beginTransaction() and setTransactionSuccessful(). If any row throws, setTransactionSuccessful() is
     * skipped and endTransaction() still runs.
     */
    @Override
    public Object insertImages(final List<CardImageEntity> images,
            final kotlin.coroutines.Continuation<? super Unit> args) {
        // Runs the insert through CoroutinesRoom.execute and returns Unit through the caller's
        // continuation. An empty list inserts nothing and still completes normally.
        return androidx.room.CoroutinesRoom.execute(db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                db.beginTransaction();
                try {
                    // The adapter binds and executes its statement once per image, in list order.
                    // Each image with id 0 is written with a NULL id because of nullif.
                    cardImageInsertAdapter.insert(images);
                    db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    db.endTransaction();
                }
            }
        }, args);
    }

    /**
     * Sets are written the same way as images: one insert() call for the whole list, between beginTransaction() and
     * setTransactionSuccessful().
     */
    @Override
    public Object insertCardSets(final List<CardSetEntity> sets,
            final kotlin.coroutines.Continuation<? super Unit> args) {
        // Mirrors insertImages for card_set rows. An empty list writes nothing and returns Unit.
        return androidx.room.CoroutinesRoom.execute(db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                db.beginTransaction();
                try {
                    // Each set is bound with bind and executed in list order. A sid of 0 is turned
                    // into NULL by the statement.
                    cardSetInsertAdapter.insert(sets);
                    db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    db.endTransaction();
                }
            }
        }, args);
    }

    /**
     * Writing cards with their images and sets is left to CardWithDataDao.insertCardsWithData, run
     * through androidx.room.RoomDatabaseKt.b with the caller's continuation.
     */
    @Override
    public Object insertCardsWithData(final List<CardWithData> cards,
            final kotlin.coroutines.Continuation<? super Unit> args) {
        // withTransaction runs the block with a continuation of its own and passes the overall
        // result to args. Only this wrapping is shown, and how the rows are written is decided by
        // the superclass body.
        return androidx.room.RoomDatabaseKt.withTransaction(db, new Function1<kotlin.coroutines.Continuation<? super Unit>, Object>() {
            @Override
            public Object invoke(final kotlin.coroutines.Continuation<? super Unit> param) {
                // The super call is required for the same reason as in loadCardsByIds: an
                // unqualified call would reach this override again.
                return CardDaoImpl.super.insertCardsWithData(cards, param);
            }
        }, args);
    }

    /**
     * Maps the rows of a query built by the caller. The selected columns are not known in advance,
     * so each column may be missing. A missing column gives null, 0 or false, depending on the
     * field type.
     */
    @Override
    public Object queryCardsWithData(final androidx.sqlite.db.SupportSQLiteQuery query,
            final kotlin.coroutines.Continuation<? super List<CardWithData>> args) {
        // This call passes false and makes no beginTransaction()/setTransactionSuccessful()/endTransaction() calls. The IN queries run by loadImages
        // and loadSets are separate statements, not grouped with the main query the way they are
        // in the two methods above.
        return androidx.room.CoroutinesRoom.execute(db, false, new Callable<List<CardWithData>>() {
            @Override
            public List<CardWithData> call() throws Exception {
                // The query object belongs to the caller. This method reads it but never calls
                // release on it, and the finally below only closes the cursor.
                final Cursor _cursor = androidx.room.util.DBUtil.query(db, query, true, null);
                try {
                    // Unlike the fixed queries, which use getColumnIndexOrThrow, these lookups go
                    // through getColumnIndex. Each result is compared with -1 below, and an index of -1 stands
                    // for a column the query did not select.
                    final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndex(_cursor, "id");
                    final int _cursorIndexOfName = androidx.room.util.CursorUtil.getColumnIndex(_cursor, "name");
                    final int _cursorIndexOfDescription = androidx.room.util.CursorUtil.getColumnIndex(_cursor, "description");
                    final int _cursorIndexOfType = androidx.room.util.CursorUtil.getColumnIndex(_cursor, "type");
                    final int _cursorIndexOfRace = androidx.room.util.CursorUtil.getColumnIndex(_cursor, "race");
                    final int _cursorIndexOfAtk = androidx.room.util.CursorUtil.getColumnIndex(_cursor, "atk");
                    final int _cursorIndexOfDef = androidx.room.util.CursorUtil.getColumnIndex(_cursor, "def");
                    final int _cursorIndexOfLevel = androidx.room.util.CursorUtil.getColumnIndex(_cursor, "level");
                    final int _cursorIndexOfRank = androidx.room.util.CursorUtil.getColumnIndex(_cursor, "rank");
                    final int _cursorIndexOfScale = androidx.room.util.CursorUtil.getColumnIndex(_cursor, "scale");
                    final int _cursorIndexOfAttribute = androidx.room.util.CursorUtil.getColumnIndex(_cursor, "attribute");
                    final int _cursorIndexOfArchetype = androidx.room.util.CursorUtil.getColumnIndex(_cursor, "archetype");
                    final int _cursorIndexOfLinkVal = androidx.room.util.CursorUtil.getColumnIndex(_cursor, "linkval");
                    final int _cursorIndexOfCardmarket = androidx.room.util.CursorUtil.getColumnIndex(_cursor, "cardmarket");
                    final int _cursorIndexOfTcgplayer = androidx.room.util.CursorUtil.getColumnIndex(_cursor, "tcgplayer");
                    final int _cursorIndexOfCoolstuffinc = androidx.room.util.CursorUtil.getColumnIndex(_cursor, "coolstuffinc");
                    final int _cursorIndexOfEbay = androidx.room.util.CursorUtil.getColumnIndex(_cursor, "ebay");
                    final int _cursorIndexOfAmazon = androidx.room.util.CursorUtil.getColumnIndex(_cursor, "amazon");
                    final int _cursorIndexOfTcg = androidx.room.util.CursorUtil.getColumnIndex(_cursor, "tcg");
                    final int _cursorIndexOfOcg = androidx.room.util.CursorUtil.getColumnIndex(_cursor, "ocg");
                    final int _cursorIndexOfGoat = androidx.room.util.CursorUtil.getColumnIndex(_cursor, "goat");
                    final int _cursorIndexOfTop = androidx.room.util.CursorUtil.getColumnIndex(_cursor, "link_marker_top");
                    final int _cursorIndexOfRight = androidx.room.util.CursorUtil.getColumnIndex(_cursor, "link_marker_right");
                    final int _cursorIndexOfLeft = androidx.room.util.CursorUtil.getColumnIndex(_cursor, "link_marker_left");
                    final int _cursorIndexOfBottom = androidx.room.util.CursorUtil.getColumnIndex(_cursor, "link_marker_bottom");
                    final int _cursorIndexOfTopLeft = androidx.room.util.CursorUtil.getColumnIndex(_cursor, "link_marker_top_left");
                    final int _cursorIndexOfTopRight = androidx.room.util.CursorUtil.getColumnIndex(_cursor, "link_marker_top_right");
                    final int _cursorIndexOfBottomLeft = androidx.room.util.CursorUtil.getColumnIndex(_cursor, "link_marker_bottom_left");
                    final int _cursorIndexOfBottomRight = androidx.room.util.CursorUtil.getColumnIndex(_cursor, "link_marker_bottom_right");
                    final int _cursorIndexOfViews = androidx.room.util.CursorUtil.getColumnIndex(_cursor, "misc_info_views");
                    final int _cursorIndexOfViewsWeek = androidx.room.util.CursorUtil.getColumnIndex(_cursor, "misc_info_viewsWeek");
                    final int _cursorIndexOfUpvotes = androidx.room.util.CursorUtil.getColumnIndex(_cursor, "misc_info_upvotes");
                    final int _cursorIndexOfDownvotes = androidx.room.util.CursorUtil.getColumnIndex(_cursor, "misc_info_downvotes");
                    final int _cursorIndexOfFormats = androidx.room.util.CursorUtil.getColumnIndex(_cursor, "misc_info_formats");
                    final int _cursorIndexOfTreatedAs = androidx.room.util.CursorUtil.getColumnIndex(_cursor, "misc_info_treatedAs");
                    final int _cursorIndexOfKonamiId = androidx.room.util.CursorUtil.getColumnIndex(_cursor, "misc_info_konamiId");
                    final int _cursorIndexOfTcgDate = androidx.room.util.CursorUtil.getColumnIndex(_cursor, "misc_info_tcgDate");
                    final int _cursorIndexOfOcgDate = androidx.room.util.CursorUtil.getColumnIndex(_cursor, "misc_info_ocgDate");
                    final int _cursorIndexOfBetaId = androidx.room.util.CursorUtil.getColumnIndex(_cursor, "misc_info_betaId");
                    final int _cursorIndexOfStaple = androidx.room.util.CursorUtil.getColumnIndex(_cursor, "misc_info_staple");
                    // No initial capacity is given here, unlike the fixed-query readers, which
                    // pass 10.
                    final androidx.collection.LongSparseArray<ArrayList<CardImageEntity>> _collectionImages = new androidx.collection.LongSparseArray<>();
                    final androidx.collection.LongSparseArray<ArrayList<CardSetEntity>> _collectionSets = new androidx.collection.LongSparseArray<>();
                    // The first pass reads the id column for every row, using the index looked up
                    // above, so the relation maps are keyed by card id as in the other readers.
                    while (_cursor.moveToNext()) {
                        final long _tmpKey = _cursor.getLong(_cursorIndexOfId);
                        ArrayList<CardImageEntity> _tmpImagesCollection = _collectionImages.get(_tmpKey);
                        if (_tmpImagesCollection == null) {
                            _tmpImagesCollection = new ArrayList<CardImageEntity>();
                            _collectionImages.put(_tmpKey, _tmpImagesCollection);
                        }
                        final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
                        ArrayList<CardSetEntity> _tmpSetsCollection = _collectionSets.get(_tmpKey_1);
                        if (_tmpSetsCollection == null) {
                            _tmpSetsCollection = new ArrayList<CardSetEntity>();
                            _collectionSets.put(_tmpKey_1, _tmpSetsCollection);
                        }
                    }
                    _cursor.moveToPosition(-1);
                    loadImages(_collectionImages);
                    loadSets(_collectionSets);
                    final List<CardWithData> _result = new ArrayList<CardWithData>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final CardWithData _item;
                        final CardEntity _tmpCard;
                        // A missing column counts as NULL in this test. For example, a query
                        // selecting only name, on a row whose name is NULL, yields a null card.
                        if ((_cursorIndexOfId == -1 || _cursor.isNull(_cursorIndexOfId))
                                && (_cursorIndexOfName == -1 || _cursor.isNull(_cursorIndexOfName))
                                && (_cursorIndexOfDescription == -1 || _cursor.isNull(_cursorIndexOfDescription))
                                && (_cursorIndexOfType == -1 || _cursor.isNull(_cursorIndexOfType))
                                && (_cursorIndexOfRace == -1 || _cursor.isNull(_cursorIndexOfRace))
                                && (_cursorIndexOfAtk == -1 || _cursor.isNull(_cursorIndexOfAtk))
                                && (_cursorIndexOfDef == -1 || _cursor.isNull(_cursorIndexOfDef))
                                && (_cursorIndexOfLevel == -1 || _cursor.isNull(_cursorIndexOfLevel))
                                && (_cursorIndexOfRank == -1 || _cursor.isNull(_cursorIndexOfRank))
                                && (_cursorIndexOfScale == -1 || _cursor.isNull(_cursorIndexOfScale))
                                && (_cursorIndexOfAttribute == -1 || _cursor.isNull(_cursorIndexOfAttribute))
                                && (_cursorIndexOfArchetype == -1 || _cursor.isNull(_cursorIndexOfArchetype))
                                && (_cursorIndexOfLinkVal == -1 || _cursor.isNull(_cursorIndexOfLinkVal))
                                && (_cursorIndexOfCardmarket == -1 || _cursor.isNull(_cursorIndexOfCardmarket))
                                && (_cursorIndexOfTcgplayer == -1 || _cursor.isNull(_cursorIndexOfTcgplayer))
                                && (_cursorIndexOfCoolstuffinc == -1 || _cursor.isNull(_cursorIndexOfCoolstuffinc))
                                && (_cursorIndexOfEbay == -1 || _cursor.isNull(_cursorIndexOfEbay))
                                && (_cursorIndexOfAmazon == -1 || _cursor.isNull(_cursorIndexOfAmazon))
                                && (_cursorIndexOfTcg == -1 || _cursor.isNull(_cursorIndexOfTcg))
                                && (_cursorIndexOfOcg == -1 || _cursor.isNull(_cursorIndexOfOcg))
                                && (_cursorIndexOfGoat == -1 || _cursor.isNull(_cursorIndexOfGoat))
                                && (_cursorIndexOfTop == -1 || _cursor.isNull(_cursorIndexOfTop))
                                && (_cursorIndexOfRight == -1 || _cursor.isNull(_cursorIndexOfRight))
                                && (_cursorIndexOfLeft == -1 || _cursor.isNull(_cursorIndexOfLeft))
                                && (_cursorIndexOfBottom == -1 || _cursor.isNull(_cursorIndexOfBottom))
                                && (_cursorIndexOfTopLeft == -1 || _cursor.isNull(_cursorIndexOfTopLeft))
                                && (_cursorIndexOfTopRight == -1 || _cursor.isNull(_cursorIndexOfTopRight))
                                && (_cursorIndexOfBottomLeft == -1 || _cursor.isNull(_cursorIndexOfBottomLeft))
                                && (_cursorIndexOfBottomRight == -1 || _cursor.isNull(_cursorIndexOfBottomRight))
                                && (_cursorIndexOfViews == -1 || _cursor.isNull(_cursorIndexOfViews))
                                && (_cursorIndexOfViewsWeek == -1 || _cursor.isNull(_cursorIndexOfViewsWeek))
                                && (_cursorIndexOfUpvotes == -1 || _cursor.isNull(_cursorIndexOfUpvotes))
                                && (_cursorIndexOfDownvotes == -1 || _cursor.isNull(_cursorIndexOfDownvotes))
                                && (_cursorIndexOfFormats == -1 || _cursor.isNull(_cursorIndexOfFormats))
                                && (_cursorIndexOfTreatedAs == -1 || _cursor.isNull(_cursorIndexOfTreatedAs))
                                && (_cursorIndexOfKonamiId == -1 || _cursor.isNull(_cursorIndexOfKonamiId))
                                && (_cursorIndexOfTcgDate == -1 || _cursor.isNull(_cursorIndexOfTcgDate))
                                && (_cursorIndexOfOcgDate == -1 || _cursor.isNull(_cursorIndexOfOcgDate))
                                && (_cursorIndexOfBetaId == -1 || _cursor.isNull(_cursorIndexOfBetaId))
                                && (_cursorIndexOfStaple == -1 || _cursor.isNull(_cursorIndexOfStaple))) {
                            _tmpCard = null;
                        } else {
                            final long _tmpId;
                            if (_cursorIndexOfId == -1) {
                                // A missing id column gives 0. Any other missing text or enum
                                // column gives null instead of calling the cursor.
                                _tmpId = 0;
                            } else {
                                _tmpId = _cursor.getLong(_cursorIndexOfId);
                            }
                            final String _tmpName;
                            if (_cursorIndexOfName == -1) {
                                _tmpName = null;
                            } else {
                                _tmpName = _cursor.getString(_cursorIndexOfName);
                            }
                            final String _tmpDescription;
                            if (_cursorIndexOfDescription == -1) {
                                _tmpDescription = null;
                            } else {
                                _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                            }
                            final Type _tmpType;
                            // If the type column is missing, TypeConverter.fromKey is not called
                            // at all, and the type is left null.
                            if (_cursorIndexOfType == -1) {
                                _tmpType = null;
                            } else {
                                final String _tmp;
                                _tmp = _cursor.getString(_cursorIndexOfType);
                                _tmpType = converters.TypeConverter.fromKey(_tmp);
                            }
                            final Race _tmpRace;
                            if (_cursorIndexOfRace == -1) {
                                _tmpRace = null;
                            } else {
                                final String _tmp_1;
                                _tmp_1 = _cursor.getString(_cursorIndexOfRace);
                                _tmpRace = converters.RaceConverter.fromKey(_tmp_1);
                            }
                            final Integer _tmpAtk;
                            // Nullable numbers are null when the column is missing or NULL. For
                            // example, a row without an atk column gives a null atk.
                            if (_cursorIndexOfAtk == -1 || _cursor.isNull(_cursorIndexOfAtk)) {
                                _tmpAtk = null;
                            } else {
                                _tmpAtk = _cursor.getInt(_cursorIndexOfAtk);
                            }
                            final Integer _tmpDef;
                            if (_cursorIndexOfDef == -1 || _cursor.isNull(_cursorIndexOfDef)) {
                                _tmpDef = null;
                            } else {
                                _tmpDef = _cursor.getInt(_cursorIndexOfDef);
                            }
                            final Integer _tmpLevel;
                            if (_cursorIndexOfLevel == -1 || _cursor.isNull(_cursorIndexOfLevel)) {
                                _tmpLevel = null;
                            } else {
                                _tmpLevel = _cursor.getInt(_cursorIndexOfLevel);
                            }
                            final Integer _tmpRank;
                            if (_cursorIndexOfRank == -1 || _cursor.isNull(_cursorIndexOfRank)) {
                                _tmpRank = null;
                            } else {
                                _tmpRank = _cursor.getInt(_cursorIndexOfRank);
                            }
                            final Integer _tmpScale;
                            if (_cursorIndexOfScale == -1 || _cursor.isNull(_cursorIndexOfScale)) {
                                _tmpScale = null;
                            } else {
                                _tmpScale = _cursor.getInt(_cursorIndexOfScale);
                            }
                            final Attribute _tmpAttribute;
                            if (_cursorIndexOfAttribute == -1) {
                                _tmpAttribute = null;
                            } else {
                                final String _tmp_2;
                                _tmp_2 = _cursor.getString(_cursorIndexOfAttribute);
                                _tmpAttribute = converters.AttributeConverter.fromKey(_tmp_2);
                            }
                            final String _tmpArchetype;
                            if (_cursorIndexOfArchetype == -1) {
                                _tmpArchetype = null;
                            } else {
                                _tmpArchetype = _cursor.getString(_cursorIndexOfArchetype);
                            }
                            final Integer _tmpLinkval;
                            if (_cursorIndexOfLinkVal == -1 || _cursor.isNull(_cursorIndexOfLinkVal)) {
                                _tmpLinkval = null;
                            } else {
                                _tmpLinkval = _cursor.getInt(_cursorIndexOfLinkVal);
                            }
                            final Card.Pricing _tmpPrices;
                            // Pricing is built if any selected price column is not NULL. For
                            // example, if only the first price column is selected and holds 3.5,
                            // the result is Pricing(3.5, 0, null, 0, 0): missing primitive prices
                            // become 0 and the missing third price becomes null.
                            if (((((((_cursorIndexOfCardmarket == -1 || _cursor.isNull(_cursorIndexOfCardmarket)) && (_cursorIndexOfTcgplayer == -1 || _cursor.isNull(_cursorIndexOfTcgplayer))) && (_cursorIndexOfCoolstuffinc == -1 || _cursor.isNull(_cursorIndexOfCoolstuffinc))) && (_cursorIndexOfEbay == -1 || _cursor.isNull(_cursorIndexOfEbay))) && (_cursorIndexOfAmazon == -1 || _cursor.isNull(_cursorIndexOfAmazon)))))
                                _tmpPrices = null;
                            else {
                                final double _tmpCardmarketPrice;
                                if (_cursorIndexOfCardmarket == -1) {
                                    _tmpCardmarketPrice = 0;
                                } else {
                                    _tmpCardmarketPrice = _cursor.getDouble(_cursorIndexOfCardmarket);
                                }
                                final double _tmpTcgplayerPrice;
                                if (_cursorIndexOfTcgplayer == -1) {
                                    _tmpTcgplayerPrice = 0;
                                } else {
                                    _tmpTcgplayerPrice = _cursor.getDouble(_cursorIndexOfTcgplayer);
                                }
                                final Double _tmpCoolstuffincPrice;
                                if (_cursorIndexOfCoolstuffinc == -1 || _cursor.isNull(_cursorIndexOfCoolstuffinc)) {
                                    _tmpCoolstuffincPrice = null;
                                } else {
                                    _tmpCoolstuffincPrice = _cursor.getDouble(_cursorIndexOfCoolstuffinc);
                                }
                                final double _tmpEbayPrice;
                                if (_cursorIndexOfEbay == -1) {
                                    _tmpEbayPrice = 0;
                                } else {
                                    _tmpEbayPrice = _cursor.getDouble(_cursorIndexOfEbay);
                                }
                                final double _tmpAmazonPrice;
                                if (_cursorIndexOfAmazon == -1) {
                                    _tmpAmazonPrice = 0;
                                } else {
                                    _tmpAmazonPrice = _cursor.getDouble(_cursorIndexOfAmazon);
                                }
                                _tmpPrices = new Card.Pricing(_tmpCardmarketPrice, _tmpTcgplayerPrice, _tmpCoolstuffincPrice, _tmpEbayPrice, _tmpAmazonPrice);
                            }
                            final Card.BanList2 _tmpBanList;
                            // If at least one status column is selected and not NULL, a BanList2
                            // is built. Any status whose column is missing stays null.
                            if (((_cursorIndexOfTcg == -1 || _cursor.isNull(_cursorIndexOfTcg)) && (_cursorIndexOfOcg == -1 || _cursor.isNull(_cursorIndexOfOcg))) && (_cursorIndexOfGoat == -1 || _cursor.isNull(_cursorIndexOfGoat)))
                                _tmpBanList = null;
                            else {
                                final BanStatus _tmpTcgStatus;
                                if (_cursorIndexOfTcg == -1) {
                                    _tmpTcgStatus = null;
                                } else {
                                    final String _tmp_3;
                                    _tmp_3 = _cursor.getString(_cursorIndexOfTcg);
                                    _tmpTcgStatus = converters.BanStatusConverter.fromKey(_tmp_3);
                                }
                                final BanStatus _tmpOcgStatus;
                                if (_cursorIndexOfOcg == -1) {
                                    _tmpOcgStatus = null;
                                } else {
                                    final String _tmp_4;
                                    _tmp_4 = _cursor.getString(_cursorIndexOfOcg);
                                    _tmpOcgStatus = converters.BanStatusConverter.fromKey(_tmp_4);
                                }
                                final BanStatus _tmpGoatStatus;
                                if (_cursorIndexOfGoat == -1) {
                                    _tmpGoatStatus = null;
                                } else {
                                    final String _tmp_5;
                                    _tmp_5 = _cursor.getString(_cursorIndexOfGoat);
                                    _tmpGoatStatus = converters.BanStatusConverter.fromKey(_tmp_5);
                                }
                                _tmpBanList = new Card.BanList2(_tmpTcgStatus, _tmpOcgStatus, _tmpGoatStatus);
                            }
                            final LinkMarkers _tmpLinkMarkers;
                            // If any marker column is selected and not NULL, LinkMarkers is built,
                            // and each missing marker is false. For example, a query with only
                            // link_marker_top holding 1 gives top true and the other seven false.
                            if ((((((((_cursorIndexOfTop == -1 || _cursor.isNull(_cursorIndexOfTop)) && (_cursorIndexOfRight == -1 || _cursor.isNull(_cursorIndexOfRight))) && (_cursorIndexOfLeft == -1 || _cursor.isNull(_cursorIndexOfLeft))) && (_cursorIndexOfBottom == -1 || _cursor.isNull(_cursorIndexOfBottom))) && (_cursorIndexOfTopLeft == -1 || _cursor.isNull(_cursorIndexOfTopLeft))) && (_cursorIndexOfTopRight == -1 || _cursor.isNull(_cursorIndexOfTopRight))) && (_cursorIndexOfBottomLeft == -1 || _cursor.isNull(_cursorIndexOfBottomLeft))) && (_cursorIndexOfBottomRight == -1 || _cursor.isNull(_cursorIndexOfBottomRight)))
                                _tmpLinkMarkers = null;
                            else {
                                final boolean _tmpTop;
                                if (_cursorIndexOfTop == -1) {
                                    _tmpTop = false;
                                } else {
                                    final int _tmp_6;
                                    _tmp_6 = _cursor.getInt(_cursorIndexOfTop);
                                    _tmpTop = _tmp_6 != 0;
                                }
                                final boolean _tmpRight;
                                if (_cursorIndexOfRight == -1) {
                                    _tmpRight = false;
                                } else {
                                    final int _tmp_7;
                                    _tmp_7 = _cursor.getInt(_cursorIndexOfRight);
                                    _tmpRight = _tmp_7 != 0;
                                }
                                final boolean _tmpLeft;
                                if (_cursorIndexOfLeft == -1) {
                                    _tmpLeft = false;
                                } else {
                                    final int _tmp_8;
                                    _tmp_8 = _cursor.getInt(_cursorIndexOfLeft);
                                    _tmpLeft = _tmp_8 != 0;
                                }
                                final boolean _tmpBottom;
                                if (_cursorIndexOfBottom == -1) {
                                    _tmpBottom = false;
                                } else {
                                    final int _tmp_9;
                                    _tmp_9 = _cursor.getInt(_cursorIndexOfBottom);
                                    _tmpBottom = _tmp_9 != 0;
                                }
                                final boolean _tmpTopLeft;
                                if (_cursorIndexOfTopLeft == -1) {
                                    _tmpTopLeft = false;
                                } else {
                                    final int _tmp_10;
                                    _tmp_10 = _cursor.getInt(_cursorIndexOfTopLeft);
                                    _tmpTopLeft = _tmp_10 != 0;
                                }
                                final boolean _tmpTopRight;
                                if (_cursorIndexOfTopRight == -1) {
                                    _tmpTopRight = false;
                                } else {
                                    final int _tmp_11;
                                    _tmp_11 = _cursor.getInt(_cursorIndexOfTopRight);
                                    _tmpTopRight = _tmp_11 != 0;
                                }
                                final boolean _tmpBottomLeft;
                                if (_cursorIndexOfBottomLeft == -1) {
                                    _tmpBottomLeft = false;
                                } else {
                                    final int _tmp_12;
                                    _tmp_12 = _cursor.getInt(_cursorIndexOfBottomLeft);
                                    _tmpBottomLeft = _tmp_12 != 0;
                                }
                                final boolean _tmpBottomRight;
                                if (_cursorIndexOfBottomRight == -1) {
                                    _tmpBottomRight = false;
                                } else {
                                    final int _tmp_13;
                                    _tmp_13 = _cursor.getInt(_cursorIndexOfBottomRight);
                                    _tmpBottomRight = _tmp_13 != 0;
                                }
                                _tmpLinkMarkers = new LinkMarkers(_tmpTop, _tmpRight, _tmpLeft, _tmpBottom, _tmpTopLeft, _tmpTopRight, _tmpBottomLeft, _tmpBottomRight);
                            }
                            final MiscInfoEntity _tmpMiscInfo;
                            // Misc info is null unless some selected misc column is not NULL. Each
                            // field then takes its own value, or null when its column is missing.
                            if ((_cursorIndexOfViews == -1 || _cursor.isNull(_cursorIndexOfViews))
                                    && (_cursorIndexOfViewsWeek == -1 || _cursor.isNull(_cursorIndexOfViewsWeek))
                                    && (_cursorIndexOfUpvotes == -1 || _cursor.isNull(_cursorIndexOfUpvotes))
                                    && (_cursorIndexOfDownvotes == -1 || _cursor.isNull(_cursorIndexOfDownvotes))
                                    && (_cursorIndexOfFormats == -1 || _cursor.isNull(_cursorIndexOfFormats))
                                    && (_cursorIndexOfTreatedAs == -1 || _cursor.isNull(_cursorIndexOfTreatedAs))
                                    && (_cursorIndexOfKonamiId == -1 || _cursor.isNull(_cursorIndexOfKonamiId))
                                    && (_cursorIndexOfTcgDate == -1 || _cursor.isNull(_cursorIndexOfTcgDate))
                                    && (_cursorIndexOfOcgDate == -1 || _cursor.isNull(_cursorIndexOfOcgDate))
                                    && (_cursorIndexOfBetaId == -1 || _cursor.isNull(_cursorIndexOfBetaId))
                                    && (_cursorIndexOfStaple == -1 || _cursor.isNull(_cursorIndexOfStaple)))
                                _tmpMiscInfo = null;
                            else {
                                final Integer _tmpViews;
                                if (_cursorIndexOfViews == -1 || _cursor.isNull(_cursorIndexOfViews)) {
                                    _tmpViews = null;
                                } else {
                                    _tmpViews = _cursor.getInt(_cursorIndexOfViews);
                                }
                                final Integer _tmpViewsWeek;
                                if (_cursorIndexOfViewsWeek == -1 || _cursor.isNull(_cursorIndexOfViewsWeek)) {
                                    _tmpViewsWeek = null;
                                } else {
                                    _tmpViewsWeek = _cursor.getInt(_cursorIndexOfViewsWeek);
                                }
                                final Integer _tmpUpvotes;
                                if (_cursorIndexOfUpvotes == -1 || _cursor.isNull(_cursorIndexOfUpvotes)) {
                                    _tmpUpvotes = null;
                                } else {
                                    _tmpUpvotes = _cursor.getInt(_cursorIndexOfUpvotes);
                                }
                                final Integer _tmpDownvotes;
                                if (_cursorIndexOfDownvotes == -1 || _cursor.isNull(_cursorIndexOfDownvotes)) {
                                    _tmpDownvotes = null;
                                } else {
                                    _tmpDownvotes = _cursor.getInt(_cursorIndexOfDownvotes);
                                }
                                final String _tmpFormats;
                                if (_cursorIndexOfFormats == -1) {
                                    _tmpFormats = null;
                                } else {
                                    _tmpFormats = _cursor.getString(_cursorIndexOfFormats);
                                }
                                final String _tmpTreatedAs;
                                if (_cursorIndexOfTreatedAs == -1) {
                                    _tmpTreatedAs = null;
                                } else {
                                    _tmpTreatedAs = _cursor.getString(_cursorIndexOfTreatedAs);
                                }
                                final Integer _tmpKonamiId;
                                if (_cursorIndexOfKonamiId == -1 || _cursor.isNull(_cursorIndexOfKonamiId)) {
                                    _tmpKonamiId = null;
                                } else {
                                    _tmpKonamiId = _cursor.getInt(_cursorIndexOfKonamiId);
                                }
                                final String _tmpTcgDate;
                                if (_cursorIndexOfTcgDate == -1) {
                                    _tmpTcgDate = null;
                                } else {
                                    _tmpTcgDate = _cursor.getString(_cursorIndexOfTcgDate);
                                }
                                final String _tmpOcgDate;
                                if (_cursorIndexOfOcgDate == -1) {
                                    _tmpOcgDate = null;
                                } else {
                                    _tmpOcgDate = _cursor.getString(_cursorIndexOfOcgDate);
                                }
                                final Long _tmpBetaId;
                                if (_cursorIndexOfBetaId == -1 || _cursor.isNull(_cursorIndexOfBetaId)) {
                                    _tmpBetaId = null;
                                } else {
                                    _tmpBetaId = _cursor.getLong(_cursorIndexOfBetaId);
                                }
                                final Boolean _tmpStaple;
                                // A missing staple column gives null. A present one follows the
                                // three-state rule: NULL becomes null, and any other value becomes
                                // value != 0.
                                if (_cursorIndexOfStaple == -1) {
                                    _tmpStaple = null;
                                } else {
                                    final Integer _tmp_14;
                                    if (_cursor.isNull(_cursorIndexOfStaple)) {
                                        _tmp_14 = null;
                                    } else {
                                        _tmp_14 = _cursor.getInt(_cursorIndexOfStaple);
                                    }
                                    if (_tmp_14 == null) {
                                        _tmpStaple = null;
                                    } else {
                                        _tmpStaple = _tmp_14 != 0;
                                    }
                                }
                                _tmpMiscInfo = new MiscInfoEntity(_tmpViews, _tmpViewsWeek, _tmpUpvotes, _tmpDownvotes, _tmpFormats, _tmpTreatedAs, _tmpKonamiId, _tmpTcgDate, _tmpOcgDate, _tmpBetaId, _tmpStaple);
                            }
                            // The argument order is the same as in the fixed-query readers.
                            _tmpCard = new CardEntity(_tmpId, _tmpName, _tmpDescription, _tmpType, _tmpRace, _tmpPrices, _tmpBanList, _tmpAtk, _tmpDef, _tmpLevel, _tmpRank, _tmpScale, _tmpAttribute, _tmpArchetype, _tmpLinkval, _tmpLinkMarkers, _tmpMiscInfo);
                        }
                        final ArrayList<CardImageEntity> _tmpImagesCollection_1;
                        final ArrayList<CardImageEntity> _tmpInner = _collectionImages.get(_cursor.getLong(_cursorIndexOfId));
                        if (_tmpInner != null) {
                            _tmpImagesCollection_1 = _tmpInner;
                        } else {
                            _tmpImagesCollection_1 = new ArrayList<CardImageEntity>();
                        }
                        final ArrayList<CardSetEntity> _tmpSetsCollection_1;
                        final ArrayList<CardSetEntity> _tmpInner_1 = _collectionSets.get(_cursor.getLong(_cursorIndexOfId));
                        if (_tmpInner_1 != null) {
                            _tmpSetsCollection_1 = _tmpInner_1;
                        } else {
                            _tmpSetsCollection_1 = new ArrayList<CardSetEntity>();
                        }
                        _item = new CardWithData(_tmpCard, _tmpImagesCollection_1, _tmpSetsCollection_1);
                        _result.add(_item);
                    }
                    // There is no transaction and no setTransactionSuccessful on this path, so the
                    // main query and the two relation queries are not wrapped in one transaction
                    // here.
                    return _result;
                } finally {
                    _cursor.close();
                }
            }
        }, args);
    }

    // Fills each card id's list with its rows from card_images.
    public final void loadImages(final androidx.collection.LongSparseArray<ArrayList<CardImageEntity>> imagesByCardId) {
        // An empty map runs no query. This happens when the main cursor had no rows, and it also
        // ends the recursion for an empty chunk.
        if (imagesByCardId.isEmpty()) {
            return;
        }
        // More than 999 keys: split into chunks of 999 and load each chunk separately.
        if (imagesByCardId.size() > 999) {
            // Example with 2500 keys: chunks of 999, 999 and 502 are each passed back into
            // loadImages. Each chunk has 999 or fewer keys, so it skips this branch and runs one
            // IN query.
            androidx.collection.LongSparseArray<ArrayList<CardImageEntity>> _tmpInnerMap = new androidx.collection.LongSparseArray<>(999);
            int _tmpIndex = 0;
            final int _mapIterationLimit = imagesByCardId.size();
            int _mapIndex = 0;
            while (_mapIndex < _mapIterationLimit) {
                final long _tmpKey = imagesByCardId.keyAt(_mapIndex);
                // The chunk map holds the same list objects as imagesByCardId. Filling a chunk
                // therefore fills the caller's lists directly, and nothing needs to be copied
                // back.
                _tmpInnerMap.put(_tmpKey, imagesByCardId.valueAt(_mapIndex));
                _mapIndex++;
                _tmpIndex++;
                // At 999 keys, the chunk is loaded and a new chunk map is started. The old map is
                // not reused, because it still holds the entries just loaded.
                if (_tmpIndex == 999) {
                    loadImages(_tmpInnerMap);
                    _tmpInnerMap = new androidx.collection.LongSparseArray<>(999);
                    _tmpIndex = 0;
                }
            }
            // Loads the last, partly filled chunk. A total that is an exact multiple of 999 leaves
            // _tmpIndex at 0, so no empty chunk is sent.
            if (_tmpIndex > 0) {
                loadImages(_tmpInnerMap);
            }
            // Returning here means the single-query path below only ever sees 999 or fewer keys.
            return;
        }
        final StringBuilder _stringBuilder = new StringBuilder();
        _stringBuilder.append("SELECT `id`,`imageId`,`cardId`,`urlSmall`,`url` FROM `card_images` WHERE `cardId` IN (");
        final int _inputSize = imagesByCardId.size();
        // One placeholder per key. For example, three card ids produce IN (?,?,?).
        androidx.room.util.StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 0 + _inputSize;
        final androidx.room.RoomSQLiteQuery _stmt = androidx.room.RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        // Keys are bound in the map's index order, starting at 1, one per placeholder.
        for (int _i = 0; _i < imagesByCardId.size(); _i++) {
            final long _item = imagesByCardId.keyAt(_i);
            _stmt.bindLong(_argIndex, _item);
            _argIndex++;
        }
        final Cursor _cursor = androidx.room.util.DBUtil.query(db, _stmt, false, null);
        try {
            // _cursorIndexOfCardId is index of parent column
            final int _cursorIndexOfCardId = androidx.room.util.CursorUtil.getColumnIndex(_cursor, "cardId");
            // Without a cardId column, rows cannot be matched to cards, so the lists stay as they
            // are. With this fixed SELECT list, the column is present.
            if (_cursorIndexOfCardId == -1) {
                return;
            }
            final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndex(_cursor, "id");
            final int _cursorIndexOfImageId = androidx.room.util.CursorUtil.getColumnIndex(_cursor, "imageId");
            // cardId is looked up a second time for the entity's own field, separately from the
            // grouping key read above.
            final int _cursorIndexOfCardId_1 = androidx.room.util.CursorUtil.getColumnIndex(_cursor, "cardId");
            final int _cursorIndexOfUrlSmall = androidx.room.util.CursorUtil.getColumnIndex(_cursor, "urlSmall");
            final int _cursorIndexOfUrl = androidx.room.util.CursorUtil.getColumnIndex(_cursor, "url");
            while (_cursor.moveToNext()) {
                final long _key = _cursor.getLong(_cursorIndexOfCardId);
                ArrayList<CardImageEntity> _tmpRelation = imagesByCardId.get(_key);
                // Only rows whose cardId is a key of this map are added. Rows for ids outside this
                // chunk are skipped.
                if (_tmpRelation != null) {
                    final CardImageEntity _item_1;
                    final long _tmpId;
                    // Each field falls back to 0 or null if its column is missing, matching the
                    // handling in queryCardsWithData.
                    if (_cursorIndexOfId == -1) {
                        _tmpId = 0;
                    } else {
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                    }
                    final long _tmpImageId;
                    if (_cursorIndexOfImageId == -1) {
                        _tmpImageId = 0;
                    } else {
                        _tmpImageId = _cursor.getLong(_cursorIndexOfImageId);
                    }
                    final long _tmpCardId;
                    if (_cursorIndexOfCardId_1 == -1) {
                        _tmpCardId = 0;
                    } else {
                        _tmpCardId = _cursor.getLong(_cursorIndexOfCardId_1);
                    }
                    final String _tmpUrlSmall;
                    if (_cursorIndexOfUrlSmall == -1) {
                        _tmpUrlSmall = null;
                    } else {
                        _tmpUrlSmall = _cursor.getString(_cursorIndexOfUrlSmall);
                    }
                    final String _tmpUrl;
                    if (_cursorIndexOfUrl == -1) {
                        _tmpUrl = null;
                    } else {
                        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
                    }
                    _item_1 = new CardImageEntity(_tmpId, _tmpImageId, _tmpCardId, _tmpUrlSmall, _tmpUrl);
                    // Images are added in the order the cursor returns them. The query has no
                    // ORDER BY, so SQL does not fix that order.
                    _tmpRelation.add(_item_1);
                }
            }
        } finally {
            // Only the cursor is closed here. _stmt is not released in this method.
            _cursor.close();
        }
    }

    // Fills each card id's list with its rows from card_set.
    public final void loadSets(final androidx.collection.LongSparseArray<ArrayList<CardSetEntity>> setsByCardId) {
        // Same contract as loadImages, for card_set rows: an empty map returns at once without
        // querying.
        if (setsByCardId.isEmpty()) {
            return;
        }
        // More than 999 keys: split into chunks of 999 and load each chunk separately.
        if (setsByCardId.size() > 999) {
            // Splits large key sets the same way as loadImages. For example, 1000 keys become one
            // chunk of 999 and one chunk of 1.
            androidx.collection.LongSparseArray<ArrayList<CardSetEntity>> _tmpInnerMap = new androidx.collection.LongSparseArray<>(999);
            int _tmpIndex = 0;
            final int _mapIterationLimit = setsByCardId.size();
            int _mapIndex = 0;
            while (_mapIndex < _mapIterationLimit) {
                final long _tmpKey = setsByCardId.keyAt(_mapIndex);
                // The values are the caller's own lists, so chunk loads fill them in place.
                _tmpInnerMap.put(_tmpKey, setsByCardId.valueAt(_mapIndex));
                _mapIndex++;
                _tmpIndex++;
                if (_tmpIndex == 999) {
                    loadSets(_tmpInnerMap);
                    _tmpInnerMap = new androidx.collection.LongSparseArray<>(999);
                    _tmpIndex = 0;
                }
            }
            // Sends the remainder chunk, if any. 999 keys exactly never reach this branch, because
            // only sizes above 999 are split.
            if (_tmpIndex > 0) {
                loadSets(_tmpInnerMap);
            }
            return;
        }
        final StringBuilder _stringBuilder = new StringBuilder();
        // Selects every card_set column, filtered to the card ids bound below.
        _stringBuilder.append("SELECT `sid`,`cardId`,`name`,`code`,`rarity`,`price` FROM `card_set` WHERE `cardId` IN (");
        final int _inputSize = setsByCardId.size();
        androidx.room.util.StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 0 + _inputSize;
        final androidx.room.RoomSQLiteQuery _stmt = androidx.room.RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        // Binds each key once, in index order, to match the placeholders appended above.
        for (int _i = 0; _i < setsByCardId.size(); _i++) {
            final long _item = setsByCardId.keyAt(_i);
            _stmt.bindLong(_argIndex, _item);
            _argIndex++;
        }
        final Cursor _cursor = androidx.room.util.DBUtil.query(db, _stmt, false, null);
        try {
            // _cursorIndexOfCardId is index of parent column
            final int _cursorIndexOfCardId = androidx.room.util.CursorUtil.getColumnIndex(_cursor, "cardId");
            // A result without cardId cannot be grouped, so nothing is added. This fixed SELECT
            // list always names it.
            if (_cursorIndexOfCardId == -1) {
                return;
            }
            final int _cursorIndexOfSid = androidx.room.util.CursorUtil.getColumnIndex(_cursor, "sid");
            final int _cursorIndexOfCardId_1 = androidx.room.util.CursorUtil.getColumnIndex(_cursor, "cardId");
            final int _cursorIndexOfName = androidx.room.util.CursorUtil.getColumnIndex(_cursor, "name");
            final int _cursorIndexOfCode = androidx.room.util.CursorUtil.getColumnIndex(_cursor, "code");
            final int _cursorIndexOfRarity = androidx.room.util.CursorUtil.getColumnIndex(_cursor, "rarity");
            final int _cursorIndexOfPrice = androidx.room.util.CursorUtil.getColumnIndex(_cursor, "price");
            while (_cursor.moveToNext()) {
                final long _key = _cursor.getLong(_cursorIndexOfCardId);
                // Rows are attached only to ids that are keys of this map. Any other cardId is
                // ignored.
                final ArrayList<CardSetEntity> _collectionSets = setsByCardId.get(_key);
                if (_collectionSets != null) {
                    final CardSetEntity _item_1;
                    final long _tmpSid;
                    // A missing sid or cardId column gives 0, and a missing text column gives
                    // null.
                    if (_cursorIndexOfSid == -1) {
                        _tmpSid = 0;
                    } else {
                        _tmpSid = _cursor.getLong(_cursorIndexOfSid);
                    }
                    final long _tmpCardId;
                    if (_cursorIndexOfCardId_1 == -1) {
                        _tmpCardId = 0;
                    } else {
                        _tmpCardId = _cursor.getLong(_cursorIndexOfCardId_1);
                    }
                    final String _tmpName;
                    if (_cursorIndexOfName == -1) {
                        _tmpName = null;
                    } else {
                        _tmpName = _cursor.getString(_cursorIndexOfName);
                    }
                    final String _tmpCode;
                    if (_cursorIndexOfCode == -1) {
                        _tmpCode = null;
                    } else {
                        _tmpCode = _cursor.getString(_cursorIndexOfCode);
                    }
                    final String _tmpRarity;
                    if (_cursorIndexOfRarity == -1) {
                        _tmpRarity = null;
                    } else {
                        _tmpRarity = _cursor.getString(_cursorIndexOfRarity);
                    }
                    final String _tmpPrice;
                    if (_cursorIndexOfPrice == -1) {
                        _tmpPrice = null;
                    } else {
                        _tmpPrice = _cursor.getString(_cursorIndexOfPrice);
                    }
                    // The price stays a String, read back with getString exactly as the set
                    // adapter stored it.
                    _item_1 = new CardSetEntity(_tmpSid, _tmpCardId, _tmpName, _tmpCode, _tmpRarity, _tmpPrice);
                    _collectionSets.add(_item_1);
                }
            }
        } finally {
            // The cursor is closed even if building an entity throws. _stmt is not released here.
            _cursor.close();
        }
    }
}

/*
 * Stores and reads expansions, their cards and card variations through Room. Three insertion
 * adapters write the three tables, and the insert methods run them inside database transactions as
 * suspending calls. Two query methods return Flows that run again when their tables change.
 * queryCardsWithVariations reads the cards of one expansion, then calls loadVariations to attach
 * every variation whose cardId equals a card's uid, in batches of at most 999 keys. Dates are
 * written with toString() and read back with DateConverter.fromString, so those two must agree.
 */
package app.data.dao;

import android.database.Cursor;

import com.fenbevex.app.arch.data.database.entities.AggregatedExpansionCardEntity;
import com.fenbevex.app.arch.data.database.entities.AggregatedExpansionCardVariationEntity;
import com.fenbevex.app.arch.data.database.entities.AggregatedExpansionEntity;
import com.fenbevex.app.arch.data.database.relations.ExpansionCardWithVariations;

import converters.DateConverter;
import model.ExpansionCard;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

public final class ExpansionDaoImpl extends AggregatedExpansionDao {

    /**
     * Shared by every adapter, query and transaction in this class.
     */
    public final androidx.room.RoomDatabase database;


    /**
     * Writes one aggregated_expansions row per entity for insertExpansions. Because of OR IGNORE,
     * conflicting rows are dropped.
     */
    public final androidx.room.EntityInsertionAdapter<AggregatedExpansionEntity> expansionInsertAdapter;


    /**
     * Runs the single-row insert between beginTransaction() and setTransactionSuccessful() and passes the adapter's Long result back; if
     * the insert throws, setTransactionSuccessful() is skipped and endTransaction() still runs.
     */
    @Override
    public Object insertCard(AggregatedExpansionCardEntity entity, Continuation<? super Long> continuation) {
        // The true argument marks the Callable as transactional work for Room's coroutine
        // execution. The method suspends until the Callable returns.
        return androidx.room.CoroutinesRoom.execute(database, true, new Callable<Long>() {
            @Override
            public Long call() {
                database.beginTransaction();
                try {
                    // insertAndReturnId yields the row id of the written row, boxed into the Long
                    // the continuation receives.
                    long _result = cardInsertAdapter.insertAndReturnId(entity);
                    database.setTransactionSuccessful();
                    return _result;
                } finally {
                    database.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object insertVariation(AggregatedExpansionCardVariationEntity entity, Continuation<? super Unit> continuation) {
        return androidx.room.CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                database.beginTransaction();
                try {
                    // Unlike insertCard, no id comes back. A uid of 0 becomes NULL through nullif,
                    // and a clashing row is replaced because of OR REPLACE.
                    variationInsertAdapter.insert(entity);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, continuation);
    }


    /**
     * The whole list goes to AggregatedExpansionDao.insertCards together with this DAO and
     * the continuation that invoke receives.
     */
    @Override
    public Object insertCards(List<ExpansionCard> cards, Continuation<? super Unit> continuation) {
        // withTransaction runs the block as one suspending transaction, so the inherited
        // insertCards commits its writes together, or rolls them all back if it throws.
        return androidx.room.RoomDatabaseKt.withTransaction(database, new Function1() {
            @Override
            public Object invoke(Object o) {
                Objects.requireNonNull(ExpansionDaoImpl.this);
                // Calls the superclass method, not this override. Calling insertCards here would
                // open another withTransaction and recurse without end. The Object argument is the
                // continuation that withTransaction passes in.
                return ExpansionDaoImpl.super.insertCards(cards, (kotlin.coroutines.Continuation) o);
            }
        }, continuation);
    }


    @Override
    public Object insertExpansions(List<AggregatedExpansionEntity> expansions, Continuation<? super Unit> continuation) {
        // The whole list goes through one adapter call in one transaction, so a throw commits none
        // of it. Rows that only clash with a constraint are skipped by OR IGNORE instead of
        // throwing.
        return androidx.room.CoroutinesRoom.execute(database, true, (Callable<Unit>) new Callable<Unit>() {
            @Override
            public Unit call() {
                database.beginTransaction();
                try {
                    expansionInsertAdapter.insert(expansions);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Writes aggregated_expansion_cards with OR REPLACE for insertCard, which also returns the row
     * id this adapter reports.
     */
    public final androidx.room.EntityInsertionAdapter<AggregatedExpansionCardEntity> cardInsertAdapter;


    /**
     * Writes aggregated_expansion_card_variations with OR REPLACE for insertVariation. The cardId
     * it stores is what loadVariations matches against card uids.
     */
    public final androidx.room.EntityInsertionAdapter<AggregatedExpansionCardVariationEntity> variationInsertAdapter;


    /**
     * All three adapters are built once here and bound to the same database, so each insert method
     * reuses them on every call.
     */
    public ExpansionDaoImpl(androidx.room.RoomDatabase database) {
        this.database = database;
        this.expansionInsertAdapter = new androidx.room.EntityInsertionAdapter<AggregatedExpansionEntity>(database) {
            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, AggregatedExpansionEntity entity) {
                // Null strings bind as SQL NULL; parameters 1 to 4 follow the column order of the
                // SQL in createQuery().
                if (entity.getName() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getName());
                }
                // count is a primitive, so it is always bound as a number and never as NULL.
                statement.bindLong(2, entity.getCount());
                if (entity.getCode() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getCode());
                }
                String _tmp;
                // The date is stored as its toString() form and read back by DateConverter.fromString
                // in queryAllExpansions, so both must agree on that format; a null date is stored
                // as NULL.
                if (entity.getDate() != null) {
                    _tmp = entity.getDate().toString();
                } else {
                    _tmp = null;
                }
                if (_tmp == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, _tmp);
                }
            }

            @Override
            public String createQuery() {
                // When a new row would break a unique or primary-key constraint, OR IGNORE drops
                // the new row and the stored one keeps its count and date.
                return "INSERT OR IGNORE INTO `aggregated_expansions` (`name`,`count`,`code`,`date`) VALUES (?,?,?,?)";
            }
        };
        this.cardInsertAdapter = new androidx.room.EntityInsertionAdapter<AggregatedExpansionCardEntity>(database) {
            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, AggregatedExpansionCardEntity entity) {
                // uid is bound as it is. The nullif(?, 0) in the SQL turns a uid of 0 into NULL.
                statement.bindLong(1, entity.getUid());
                // cardId is a column separate from uid and is always bound as a number.
                statement.bindLong(2, entity.getCardId());
                if (entity.getName() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getName());
                }
                if (entity.getExpansion() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getExpansion());
                }
                if (entity.getImageUrl() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getImageUrl());
                }
            }

            @Override
            public String createQuery() {
                // OR REPLACE deletes a stored row that clashes on a unique or primary key and
                // writes the new row in its place.
                return "INSERT OR REPLACE INTO `aggregated_expansion_cards` (`uid`,`cardId`,`name`,`expansion`,`imageUrl`) VALUES (nullif(?, 0),?,?,?,?)";
            }
        };
        this.variationInsertAdapter = new androidx.room.EntityInsertionAdapter<AggregatedExpansionCardVariationEntity>(database) {
            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, AggregatedExpansionCardVariationEntity entity) {
                // Eight parameters in the column order of createQuery(); as with cards, a uid of 0 becomes
                // NULL through nullif.
                statement.bindLong(1, entity.getUid());
                if (entity.getCode() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getCode());
                }
                if (entity.getRarity() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getRarity());
                }
                if (entity.getEdition() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getEdition());
                }
                // price is a primitive double, so it is always bound and never NULL.
                statement.bindDouble(5, entity.getPrice());
                if (entity.getAlt() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getAlt());
                }
                if (entity.getKey() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.getKey());
                }
                // Links the variation to a card. loadVariations groups variations by this value
                // and looks them up under each card's uid.
                statement.bindLong(8, entity.getCardId());
            }

            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `aggregated_expansion_card_variations` (`uid`,`code`,`rarity`,`edition`,`price`,`alt`,`key`,`cardId`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
            }
        };
        new AtomicBoolean(false);
    }


    @Override
    public kotlinx.coroutines.flow.Flow<List<ExpansionCardWithVariations>> queryCardsWithVariations(String expansion) {
        // Only card columns are selected here. The variations come from the separate query in
        // loadVariations.
        final String _sql = "SELECT `aggregated_expansion_cards`.`uid` AS `uid`, `aggregated_expansion_cards`.`cardId` AS `cardId`, `aggregated_expansion_cards`.`name` AS `name`, `aggregated_expansion_cards`.`expansion` AS `expansion`, `aggregated_expansion_cards`.`imageUrl` AS `imageUrl` FROM aggregated_expansion_cards WHERE expansion = ?";
        // The statement takes one parameter, bound below to the expansion name.
        final androidx.room.RoomSQLiteQuery statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 1);
        // A null expansion binds NULL, and `expansion = NULL` is never true in SQL, so the flow
        // then emits empty lists.
        if (expansion == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, expansion);
        }

        // Both tables are watched, so a change to variations alone also re-runs the card query.
        // The true argument runs each query inside a transaction.
        return androidx.room.CoroutinesRoom.createFlow(database, true, new String[]{"aggregated_expansion_card_variations",
                        "aggregated_expansion_cards"},
                new Callable<List<ExpansionCardWithVariations>>() {
                    @Override
                    public List<ExpansionCardWithVariations> call() {
                        // The card query, the variation lookup and both cursor passes all run
                        // between beginTransaction() and setTransactionSuccessful(); endTransaction() runs on every exit.
                        database.beginTransaction();
                        try {
                            Cursor _cursor = androidx.room.util.DBUtil.query(database, statement, true, null);
                            try {
                                final int _cursorIndexOfUid = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
                                final int _cursorIndexOfCardId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "cardId");
                                final int _cursorIndexOfName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                                final int _cursorIndexOfExpansion = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "expansion");
                                final int _cursorIndexOfImageUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
                                // Maps each card uid to the list that loadVariations fills. The 10
                                // is only the starting capacity.
                                final androidx.collection.LongSparseArray<ArrayList<AggregatedExpansionCardVariationEntity>> _resultingMap = new androidx.collection.LongSparseArray<ArrayList<AggregatedExpansionCardVariationEntity>>(10);
                                // First pass: one empty list per distinct uid, so two rows with
                                // the same uid share one list.
                                while (_cursor.moveToNext()) {
                                    final long _tmpKey;
                                    _tmpKey = _cursor.getLong(_cursorIndexOfUid);
                                    if ((ArrayList<AggregatedExpansionCardVariationEntity>) _resultingMap.get(_tmpKey) == null) {
                                        _resultingMap.put(_tmpKey, new ArrayList<AggregatedExpansionCardVariationEntity>());
                                    }
                                }
                                // Rewinds to before the first row so the second pass reads every
                                // row again from the start.
                                _cursor.moveToPosition(-1);
                                // Fills the lists in the map in place, so the second pass reads
                                // them back already populated.
                                loadVariations(_resultingMap);
                                final ArrayList<ExpansionCardWithVariations> _result = new ArrayList<ExpansionCardWithVariations>(_cursor.getCount());
                                while (_cursor.moveToNext()) {
                                    final AggregatedExpansionCardEntity _tmpValue;
                                    // The card is null only when all five columns are NULL. Any
                                    // non-NULL column yields an entity.
                                    if (!(_cursor.isNull(_cursorIndexOfUid) && _cursor.isNull(_cursorIndexOfCardId) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfExpansion) && _cursor.isNull(_cursorIndexOfImageUrl))) {
                                        _tmpValue = new AggregatedExpansionCardEntity(_cursor.getLong(_cursorIndexOfUid), _cursor.getLong(_cursorIndexOfCardId), _cursor.getString(_cursorIndexOfName), _cursor.getString(_cursorIndexOfExpansion), _cursor.getString(_cursorIndexOfImageUrl));
                                    } else {
                                        _tmpValue = null;
                                    }
                                    ArrayList<AggregatedExpansionCardVariationEntity> _tmpCollection;
                                    final long _tmpKey_1;
                                    _tmpKey_1 = _cursor.getLong(_cursorIndexOfUid);
                                    // Looked up again by uid. The fallback below gives a card with
                                    // no entry an empty list instead of null.
                                    _tmpCollection = _resultingMap.get(_tmpKey_1);
                                    if (_tmpCollection == null) {
                                        _tmpCollection = new ArrayList<AggregatedExpansionCardVariationEntity>();
                                    }
                                    final ExpansionCardWithVariations _item = new ExpansionCardWithVariations(_tmpValue, _tmpCollection);
                                    _result.add(_item);
                                }
                                // setTransactionSuccessful() is reached only after every row is built; a throw while
                                // reading skips it.
                                database.setTransactionSuccessful();
                                return _result;
                            } finally {
                                _cursor.close();
                            }
                        } finally {
                            database.endTransaction();
                        }
                    }

                    // statement.release() is tied to finalize rather than to call(), so call() can run
                    // more than once with the same statement.
                    @Override
                    public void finalize() {
                        statement.release();
                    }
                });
    }

    /**
     * Emits every stored expansion and runs again whenever aggregated_expansions changes. The
     * false argument runs each query without a transaction.
     */
    @Override
    public kotlinx.coroutines.flow.Flow<List<AggregatedExpansionEntity>> queryAllExpansions() {
        final String _sql = "SELECT `aggregated_expansions`.`name` AS `name`, `aggregated_expansions`.`count` AS `count`, `aggregated_expansions`.`code` AS `code`, `aggregated_expansions`.`date` AS `date` FROM aggregated_expansions";
        // No parameters, because the SQL selects the whole table.
        final androidx.room.RoomSQLiteQuery statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 0);

        return androidx.room.CoroutinesRoom.createFlow(database, false, new String[]{"aggregated_expansions"},
                new Callable<List<AggregatedExpansionEntity>>() {
                    @Override
                    public List<AggregatedExpansionEntity> call() {
                        final Cursor _cursor = androidx.room.util.DBUtil.query(database, statement, false,
                                null);
                        try {
                            final int _cursorIndexOfName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                            final int _cursorIndexOfCount = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "count"
                            );
                            final int _cursorIndexOfCode = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "code");
                            final int _cursorIndexOfDate = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "date");
                            final List<AggregatedExpansionEntity> _result = new ArrayList<AggregatedExpansionEntity>(_cursor.getCount());
                            while (_cursor.moveToNext()) {
                                final AggregatedExpansionEntity _item;
                                final String _tmpName;
                                _tmpName = _cursor.getString(_cursorIndexOfName);
                                final int _tmpCount;
                                // count is read with getInt into a primitive int, matching how the
                                // adapter binds it.
                                _tmpCount = _cursor.getInt(_cursorIndexOfCount);
                                final String _tmpCode;
                                _tmpCode = _cursor.getString(_cursorIndexOfCode);
                                final org.threeten.bp.LocalDate _tmpDate;
                                // A NULL date column reaches DateConverter.fromString as null.
                                _tmpDate = DateConverter.fromString(_cursor.getString(_cursorIndexOfDate));
                                _item = new AggregatedExpansionEntity(_tmpName, _tmpCount, _tmpCode, _tmpDate);
                                _result.add(_item);
                            }
                            return _result;
                        } finally {
                            _cursor.close();
                        }
                    }

                    @Override
                    public void finalize() {
                        // Released when the Callable is finalized, not after call(), so the flow
                        // can re-run call() with the same statement.
                        statement.release();
                    }
                });
    }

    /**
     * Fills each list in variationsByCardId with the variations whose cardId equals that list's
     * key. When there are more than 999 keys, they are split so that no single query binds more
     * than 999 parameters.
     */
    public final void loadVariations(androidx.collection.LongSparseArray<ArrayList<AggregatedExpansionCardVariationEntity>> variationsByCardId) {
        // Returns before building a query with no parameters to bind.
        if (variationsByCardId.isEmpty()) {
            return; // nothing to do
        }
        // check for limit hit, if so, recurse
        if (variationsByCardId.size() > 999) {
            // Batch maps share the caller's ArrayList values, so whatever a batch loads lands in
            // the caller's map. For example, 2500 keys give batches of 999, 999 and 502.
            androidx.collection.LongSparseArray<ArrayList<AggregatedExpansionCardVariationEntity>> _tmpMap =
                    new androidx.collection.LongSparseArray<ArrayList<AggregatedExpansionCardVariationEntity>>(
                            999);
            int _tmpIndex = 0;
            int _mapIndex = 0;
            int _limit = variationsByCardId.size();
            while (_mapIndex < _limit) {
                _tmpMap.put(
                        variationsByCardId.keyAt(_mapIndex),
                        variationsByCardId.valueAt(_mapIndex));
                _mapIndex += 1;
                _tmpIndex += 1;
                if (_tmpIndex == 999) {
                    // Each full batch of 999 goes to a recursive call, which takes the plain query
                    // path because its size is not above 999.
                    loadVariations(_tmpMap);
                    _tmpMap = new androidx.collection.LongSparseArray(999);
                    _tmpIndex = 0;
                }
            }
            // Loads the last partial batch. When the key count is a multiple of 999, _tmpIndex was
            // just reset to 0 and this is skipped.
            if (_tmpIndex > 0) {
                loadVariations(_tmpMap);
            }
            return;
        }
        StringBuilder _stringBuilder = new StringBuilder();
        _stringBuilder.append("SELECT `uid`,`code`,`rarity`,`edition`,`price`,`alt`,`key`,`cardId` FROM `aggregated_expansion_card_variations` WHERE `cardId` IN (");
        final int _inputSize = variationsByCardId.size();
        // Writes one comma-separated ? per key, so three keys give ?,?,?.
        androidx.room.util.StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // One bound argument per key and no others.
        final int _argCount = 0 + _inputSize;
        final androidx.room.RoomSQLiteQuery _stmt = androidx.room.RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        // Keys are bound in the map's index order, which has no effect on what IN matches.
        for (int i = 0; i < variationsByCardId.size(); i++) {
            final long _item = variationsByCardId.keyAt(i);
            _stmt.bindLong(_argIndex, _item);
            _argIndex++;
        }
        final Cursor _cursor = androidx.room.util.DBUtil.query(database, _stmt, false,
                null);
        try {
            // Without a cardId column, rows cannot be matched to cards, so nothing is added.
            final int _itemKeyIndex = androidx.room.util.CursorUtil.getColumnIndex(_cursor, "cardId");
            if (_itemKeyIndex == -1) {
                return;
            }
            final int _cursorIndexOfUid = androidx.room.util.CursorUtil.getColumnIndex(_cursor, "uid");
            final int _cursorIndexOfCode = androidx.room.util.CursorUtil.getColumnIndex(_cursor, "code");
            final int _cursorIndexOfRarity = androidx.room.util.CursorUtil.getColumnIndex(_cursor, "rarity");
            final int _cursorIndexOfEdition = androidx.room.util.CursorUtil.getColumnIndex(_cursor, "edition");
            final int _cursorIndexOfPrice = androidx.room.util.CursorUtil.getColumnIndex(_cursor, "price");
            final int _cursorIndexOfAlt = androidx.room.util.CursorUtil.getColumnIndex(_cursor, "alt");
            final int _cursorIndexOfKey = androidx.room.util.CursorUtil.getColumnIndex(_cursor, "key");
            final int _cursorIndexOfCardId = androidx.room.util.CursorUtil.getColumnIndex(_cursor, "cardId");
            while (_cursor.moveToNext()) {
                final long _tmpKey = _cursor.getLong(_itemKeyIndex);
                // Rows whose cardId is not a key of this map are skipped.
                final ArrayList<AggregatedExpansionCardVariationEntity> _tmpRelation = variationsByCardId.get(_tmpKey);
                if (_tmpRelation != null) {
                    final AggregatedExpansionCardVariationEntity _item_1;
                    final long _tmpUid;
                    // Each column lookup above returns -1 when the column is absent. Such fields
                    // take defaults: 0 for the long ids, 0.0 for price and null for strings.
                    if (_cursorIndexOfUid == -1) {
                        _tmpUid = 0;
                    } else {
                        _tmpUid = _cursor.getLong(_cursorIndexOfUid);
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
                    final String _tmpEdition;
                    if (_cursorIndexOfEdition == -1) {
                        _tmpEdition = null;
                    } else {
                        _tmpEdition = _cursor.getString(_cursorIndexOfEdition);
                    }
                    final double _tmpPrice;
                    if (_cursorIndexOfPrice == -1) {
                        _tmpPrice = 0.0;
                    } else {
                        _tmpPrice = _cursor.getDouble(_cursorIndexOfPrice);
                    }
                    final String _tmpAlt;
                    if (_cursorIndexOfAlt == -1) {
                        _tmpAlt = null;
                    } else {
                        _tmpAlt = _cursor.getString(_cursorIndexOfAlt);
                    }
                    final String _tmpKey_1;
                    if (_cursorIndexOfKey == -1) {
                        _tmpKey_1 = null;
                    } else {
                        _tmpKey_1 = _cursor.getString(_cursorIndexOfKey);
                    }
                    final long _tmpCardId;
                    if (_cursorIndexOfCardId == -1) {
                        _tmpCardId = 0;
                    } else {
                        _tmpCardId = _cursor.getLong(_cursorIndexOfCardId);
                    }
                    _item_1 = new AggregatedExpansionCardVariationEntity(_tmpUid, _tmpCode,
                            _tmpRarity, _tmpEdition, _tmpPrice, _tmpAlt, _tmpKey_1, _tmpCardId);
                    // Appended in cursor order, so each card's list follows the order the query
                    // returns rows.
                    _tmpRelation.add(_item_1);
                }
            }
        } finally {
            _cursor.close();
        }
    }
}

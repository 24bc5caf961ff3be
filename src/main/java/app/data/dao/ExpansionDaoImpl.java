package app.data.dao;

import android.database.Cursor;

import com.fenbevex.app.arch.data.database.entities.AggregatedExpansionCardEntity;
import com.fenbevex.app.arch.data.database.entities.AggregatedExpansionCardVariationEntity;
import com.fenbevex.app.arch.data.database.entities.AggregatedExpansionEntity;
import com.fenbevex.app.arch.data.database.relations.ExpansionCardWithVariations;

import app.util2.CommonUtil;
import converters.DateConverter;
import k1.c_2;
import k1.g_2;
import k1.m_2;
import k1.p_2;
import k1.r_2;
import model.ExpansionCard;
import t.e_2;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

/**
 * Reads and writes aggregated expansions, their cards and each card's variations; the three insert
 * adapters are built once in the constructor and reused for every write.
 */
public final class ExpansionDaoImpl extends AggregatedExpansionDao {

    public final m_2 database;


    public final g_2<AggregatedExpansionEntity> expansionInsertAdapter;


    /**
     * Runs the single-row insert between c() and l() and passes the adapter's Long result back; if
     * the insert throws, l() is skipped and g() still runs.
     */
    @Override
    public Object insertCard(AggregatedExpansionCardEntity entity, Continuation<? super Long> continuation) {
        return c_2.b(database, true, new Callable<Long>() {
            @Override
            public Long call() {
                database.c();
                try {
                    long _result = cardInsertAdapter.g(entity);
                    database.l();
                    return _result;
                } finally {
                    database.g();
                }
            }
        }, continuation);
    }

    /**
     * Same pattern as insertCard but with no result; under OR REPLACE a row with a conflicting key
     * is deleted and this one written in its place.
     */
    @Override
    public Object insertVariation(AggregatedExpansionCardVariationEntity entity, Continuation<? super Unit> continuation) {
        return c_2.b(database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                database.c();
                try {
                    variationInsertAdapter.f(entity);
                    database.l();
                    return Unit.INSTANCE;
                } finally {
                    database.g();
                }
            }
        }, continuation);
    }


    /**
     * The whole list goes to AggregatedExpansionDao.insertCardsInternal together with this DAO and
     * the continuation that invoke receives.
     */
    @Override
    public Object insertCards(List<ExpansionCard> cards, Continuation<? super Unit> continuation) {
        return p_2.b(database, new Function1() {
            @Override
            public Object invoke(Object o) {
                Objects.requireNonNull(ExpansionDaoImpl.this);
                return AggregatedExpansionDao.insertCardsInternal(ExpansionDaoImpl.this, cards, (kotlin.coroutines.Continuation) o);
            }
        }, continuation);
    }


    /**
     * Batch insert under OR IGNORE: an expansion that conflicts with a stored row is dropped and
     * the stored row kept, so a newer count or date for it is not written.
     */
    @Override
    public Object insertExpansions(List<AggregatedExpansionEntity> expansions, Continuation<? super Unit> continuation) {
        return c_2.b(database, true, (Callable<Unit>) new Callable<Unit>() {
            @Override
            public Unit call() {
                database.c();
                try {
                    expansionInsertAdapter.e(expansions);
                    database.l();
                    return Unit.INSTANCE;
                } finally {
                    database.g();
                }
            }
        }, continuation);
    }

    public final g_2<AggregatedExpansionCardEntity> cardInsertAdapter;


    public final g_2<AggregatedExpansionCardVariationEntity> variationInsertAdapter;


    public ExpansionDaoImpl(m_2 database) {
        this.database = database;
        this.expansionInsertAdapter = new g_2<AggregatedExpansionEntity>(database) {
            @Override
            public void d(o1.f_2 statement, AggregatedExpansionEntity entity) {
                // Null strings bind as SQL NULL; parameters 1 to 4 follow the column order of the
                // SQL in b().
                if (entity.getName() == null) {
                    statement.g.bindNull(1);
                } else {
                    statement.g.bindString(1, entity.getName());
                }
                // count is always bound, as it has no null case.
                statement.g.bindLong(2, entity.getCount());
                if (entity.getCode() == null) {
                    statement.g.bindNull(3);
                } else {
                    statement.g.bindString(3, entity.getCode());
                }
                String _tmp;
                // The date is stored as its toString() form and read back by DateConverter.parse
                // in queryAllExpansions, so both must agree on that format; a null date is stored
                // as NULL.
                if (entity.getDate() != null) {
                    _tmp = entity.getDate().toString();
                } else {
                    _tmp = null;
                }
                if (_tmp == null) {
                    statement.g.bindNull(4);
                } else {
                    statement.g.bindString(4, _tmp);
                }
            }

            @Override
            public String b() {
                return "INSERT OR IGNORE INTO `aggregated_expansions` (`name`,`count`,`code`,`date`) VALUES (?,?,?,?)";
            }
        };
        this.cardInsertAdapter = new g_2<AggregatedExpansionCardEntity>(database) {
            @Override
            public void d(o1.f_2 statement, AggregatedExpansionCardEntity entity) {
                // uid is bound as a plain long; nullif(?, 0) in the SQL stores a uid of 0 as NULL.
                statement.g.bindLong(1, entity.getUid());
                statement.g.bindLong(2, entity.getCardId());
                if (entity.getName() == null) {
                    statement.g.bindNull(3);
                } else {
                    statement.g.bindString(3, entity.getName());
                }
                if (entity.getExpansion() == null) {
                    statement.g.bindNull(4);
                } else {
                    statement.g.bindString(4, entity.getExpansion());
                }
                if (entity.getImageUrl() == null) {
                    statement.g.bindNull(5);
                } else {
                    statement.g.bindString(5, entity.getImageUrl());
                }
            }

            @Override
            public String b() {
                // OR REPLACE: a row that conflicts on a key or unique column is deleted before
                // this one is inserted, so the newest write wins.
                return "INSERT OR REPLACE INTO `aggregated_expansion_cards` (`uid`,`cardId`,`name`,`expansion`,`imageUrl`) VALUES (nullif(?, 0),?,?,?,?)";
            }
        };
        this.variationInsertAdapter = new g_2<AggregatedExpansionCardVariationEntity>(database) {
            @Override
            public void d(o1.f_2 statement, AggregatedExpansionCardVariationEntity entity) {
                // Eight parameters in the column order of b(); as with cards, a uid of 0 becomes
                // NULL through nullif.
                statement.g.bindLong(1, entity.getUid());
                if (entity.getCode() == null) {
                    statement.g.bindNull(2);
                } else {
                    statement.g.bindString(2, entity.getCode());
                }
                if (entity.getRarity() == null) {
                    statement.g.bindNull(3);
                } else {
                    statement.g.bindString(3, entity.getRarity());
                }
                if (entity.getEdition() == null) {
                    statement.g.bindNull(4);
                } else {
                    statement.g.bindString(4, entity.getEdition());
                }
                statement.g.bindDouble(5, entity.getPrice());
                if (entity.getAlt() == null) {
                    statement.g.bindNull(6);
                } else {
                    statement.g.bindString(6, entity.getAlt());
                }
                if (entity.getKey() == null) {
                    statement.g.bindNull(7);
                } else {
                    statement.g.bindString(7, entity.getKey());
                }
                // loadVariations groups variations by this cardId column, so it decides which card
                // a variation appears under.
                statement.g.bindLong(8, entity.getCardId());
            }

            @Override
            public String b() {
                return "INSERT OR REPLACE INTO `aggregated_expansion_card_variations` (`uid`,`code`,`rarity`,`edition`,`price`,`alt`,`key`,`cardId`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
            }
        };
        new AtomicBoolean(false);
    }


    /**
     * Returns the cards of one expansion, each with its variations. The rows are read twice: the
     * first pass gathers card uids, the variations for all of them are fetched, and the second
     * pass builds the results.
     */
    @Override
    public yi.f_2<List<ExpansionCardWithVariations>> queryCardsWithVariations(String expansion) {
        final String _sql = "SELECT `aggregated_expansion_cards`.`uid` AS `uid`, `aggregated_expansion_cards`.`cardId` AS `cardId`, `aggregated_expansion_cards`.`name` AS `name`, `aggregated_expansion_cards`.`expansion` AS `expansion`, `aggregated_expansion_cards`.`imageUrl` AS `imageUrl` FROM aggregated_expansion_cards WHERE expansion = ?";
        final r_2 statement = r_2.h(_sql, 1);
        // A null expansion binds NULL, and `expansion = NULL` never matches in SQL, so that call
        // yields an empty list.
        if (expansion == null) {
            statement.n(1);
        } else {
            statement.v(1, expansion);
        }

        // Both tables are listed because the result combines rows from each.
        return c_2.a(database, true, new String[]{"aggregated_expansion_card_variations",
                        "aggregated_expansion_cards"},
                new Callable<List<ExpansionCardWithVariations>>() {
                    @Override
                    public List<ExpansionCardWithVariations> call() {
                        // The card query, the variation lookup and both cursor passes all run
                        // between c() and l(); g() runs on every exit.
                        database.c();
                        try {
                            Cursor _cursor = m1.b_2.c(database, statement, true, null);
                            try {
                                final int _cursorIndexOfUid = CommonUtil.getColumnIndexOrThrow(_cursor, "uid");
                                final int _cursorIndexOfCardId = CommonUtil.getColumnIndexOrThrow(_cursor, "cardId");
                                final int _cursorIndexOfName = CommonUtil.getColumnIndexOrThrow(_cursor, "name");
                                final int _cursorIndexOfExpansion = CommonUtil.getColumnIndexOrThrow(_cursor, "expansion");
                                final int _cursorIndexOfImageUrl = CommonUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
                                // Keyed by card uid; every key starts with an empty list that
                                // loadVariations fills.
                                final e_2<ArrayList<AggregatedExpansionCardVariationEntity>> _resultingMap = new e_2<ArrayList<AggregatedExpansionCardVariationEntity>>(10);
                                while (_cursor.moveToNext()) {
                                    final long _tmpKey;
                                    _tmpKey = _cursor.getLong(_cursorIndexOfUid);
                                    // Duplicate uids share one list, so their variations are
                                    // fetched only once.
                                    if ((ArrayList<AggregatedExpansionCardVariationEntity>) _resultingMap.f(_tmpKey) == null) {
                                        _resultingMap.l(_tmpKey, new ArrayList<AggregatedExpansionCardVariationEntity>());
                                    }
                                }
                                // Rewinds to before the first row so the second moveToNext loop
                                // starts at the first row again.
                                _cursor.moveToPosition(-1);
                                // Must run after the first pass has registered every uid, or some
                                // cards would come back without variations.
                                loadVariations(_resultingMap);
                                final ArrayList<ExpansionCardWithVariations> _result = new ArrayList<ExpansionCardWithVariations>(_cursor.getCount());
                                while (_cursor.moveToNext()) {
                                    final AggregatedExpansionCardEntity _tmpValue;
                                    // A card is built unless all five columns are NULL; an
                                    // all-NULL row yields a null card that still gets a variations
                                    // list.
                                    if (!(_cursor.isNull(_cursorIndexOfUid) && _cursor.isNull(_cursorIndexOfCardId) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfExpansion) && _cursor.isNull(_cursorIndexOfImageUrl))) {
                                        _tmpValue = new AggregatedExpansionCardEntity(_cursor.getLong(_cursorIndexOfUid), _cursor.getLong(_cursorIndexOfCardId), _cursor.getString(_cursorIndexOfName), _cursor.getString(_cursorIndexOfExpansion), _cursor.getString(_cursorIndexOfImageUrl));
                                    } else {
                                        _tmpValue = null;
                                    }
                                    ArrayList<AggregatedExpansionCardVariationEntity> _tmpCollection;
                                    final long _tmpKey_1;
                                    // The uid is read again so each card gets the list stored
                                    // under its own uid; an absent list becomes an empty one,
                                    // never null.
                                    _tmpKey_1 = _cursor.getLong(_cursorIndexOfUid);
                                    _tmpCollection = _resultingMap.f(_tmpKey_1);
                                    if (_tmpCollection == null) {
                                        _tmpCollection = new ArrayList<AggregatedExpansionCardVariationEntity>();
                                    }
                                    final ExpansionCardWithVariations _item = new ExpansionCardWithVariations(_tmpValue, _tmpCollection);
                                    _result.add(_item);
                                }
                                // l() is reached only after every row is built; a throw while
                                // reading skips it.
                                database.l();
                                return _result;
                            } finally {
                                _cursor.close();
                            }
                        } finally {
                            database.g();
                        }
                    }

                    // statement.w() is tied to finalize rather than to call(), so call() can run
                    // more than once with the same statement.
                    @Override
                    public void finalize() {
                        statement.w();
                    }
                });
    }

    /**
     * Returns every stored expansion; an empty table gives an empty list.
     */
    @Override
    public yi.f_2<List<AggregatedExpansionEntity>> queryAllExpansions() {
        final String _sql = "SELECT `aggregated_expansions`.`name` AS `name`, `aggregated_expansions`.`count` AS `count`, `aggregated_expansions`.`code` AS `code`, `aggregated_expansions`.`date` AS `date` FROM aggregated_expansions";
        final r_2 statement = r_2.h(_sql, 0);

        return c_2.a(database, false, new String[]{"aggregated_expansions"},
                new Callable<List<AggregatedExpansionEntity>>() {
                    @Override
                    public List<AggregatedExpansionEntity> call() {
                        final Cursor _cursor = m1.b_2.c(database, statement, false,
                                null);
                        try {
                            final int _cursorIndexOfName = CommonUtil.getColumnIndexOrThrow(_cursor, "name");
                            final int _cursorIndexOfCount = CommonUtil.getColumnIndexOrThrow(_cursor, "count"
                            );
                            final int _cursorIndexOfCode = CommonUtil.getColumnIndexOrThrow(_cursor, "code");
                            final int _cursorIndexOfDate = CommonUtil.getColumnIndexOrThrow(_cursor, "date");
                            final List<AggregatedExpansionEntity> _result = new ArrayList<AggregatedExpansionEntity>(_cursor.getCount());
                            while (_cursor.moveToNext()) {
                                final AggregatedExpansionEntity _item;
                                final String _tmpName;
                                _tmpName = _cursor.getString(_cursorIndexOfName);
                                final int _tmpCount;
                                _tmpCount = _cursor.getInt(_cursorIndexOfCount);
                                final String _tmpCode;
                                _tmpCode = _cursor.getString(_cursorIndexOfCode);
                                final kk.h_2 _tmpDate;
                                // A NULL date column reaches DateConverter.parse as null.
                                _tmpDate = DateConverter.parse(_cursor.getString(_cursorIndexOfDate));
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
                        statement.w();
                    }
                });
    }

    /**
     * Fills each list in variationsByCardId with the variation rows whose cardId equals that
     * list's key. Keys with no match keep an empty list.
     */
    public final void loadVariations(e_2<ArrayList<AggregatedExpansionCardVariationEntity>> variationsByCardId) {
        if (variationsByCardId.i()) {
            return; // nothing to do
        }
        // check for limit hit, if so, recurse
        if (variationsByCardId.o() > 999) {
            // 999 is SQLite's long-standing default limit on bound parameters per statement, and
            // each key takes one. Keys are copied in order into maps of at most 999 entries, each
            // loaded by a recursive call: 2500 keys give batches of 999, 999 and 502.
            e_2<ArrayList<AggregatedExpansionCardVariationEntity>> _tmpMap =
                    new e_2<ArrayList<AggregatedExpansionCardVariationEntity>>(
                            999);
            int _tmpIndex = 0;
            int _mapIndex = 0;
            int _limit = variationsByCardId.o();
            while (_mapIndex < _limit) {
                _tmpMap.l(
                        variationsByCardId.k(_mapIndex),
                        variationsByCardId.p(_mapIndex));
                _mapIndex += 1;
                _tmpIndex += 1;
                // A full batch is loaded at once and a fresh map started, so no recursive call
                // sees more than 999 keys and none recurses again.
                if (_tmpIndex == 999) {
                    loadVariations(_tmpMap);
                    _tmpMap = new e_2(999);
                    _tmpIndex = 0;
                }
            }
            // Loads the last partial batch; skipped when the key count is an exact multiple of
            // 999, because the loop has already loaded it.
            if (_tmpIndex > 0) {
                loadVariations(_tmpMap);
            }
            // All keys were loaded batch by batch, so the single query below must not also run
            // with every key.
            return;
        }
        StringBuilder _stringBuilder = new StringBuilder();
        _stringBuilder.append("SELECT `uid`,`code`,`rarity`,`edition`,`price`,`alt`,`key`,`cardId` FROM `aggregated_expansion_card_variations` WHERE `cardId` IN (");
        final int _inputSize = variationsByCardId.o();
        m1.c_2.a(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // One argument per key and no others: 300 keys give 300 arguments.
        final int _argCount = 0 + _inputSize;
        final r_2 _stmt = r_2.h(_sql, _argCount);
        // Argument indexes start at 1, matching SQLite's placeholder numbering.
        int _argIndex = 1;
        for (int i = 0; i < variationsByCardId.o(); i++) {
            final long _item = variationsByCardId.k(i);
            _stmt.j(_argIndex, _item);
            _argIndex++;
        }
        final Cursor _cursor = m1.b_2.c(database, _stmt, false,
                null);
        try {
            // Columns are looked up without throwing; without a cardId column there is nothing to
            // group by, so every list stays empty.
            final int _itemKeyIndex = CommonUtil.getColumnIndex(_cursor, "cardId");
            if (_itemKeyIndex == -1) {
                return;
            }
            // Any other absent column falls back to 0, 0.0 or null instead of failing the load.
            final int _cursorIndexOfUid = CommonUtil.getColumnIndex(_cursor, "uid");
            final int _cursorIndexOfCode = CommonUtil.getColumnIndex(_cursor, "code");
            final int _cursorIndexOfRarity = CommonUtil.getColumnIndex(_cursor, "rarity");
            final int _cursorIndexOfEdition = CommonUtil.getColumnIndex(_cursor, "edition");
            final int _cursorIndexOfPrice = CommonUtil.getColumnIndex(_cursor, "price");
            final int _cursorIndexOfAlt = CommonUtil.getColumnIndex(_cursor, "alt");
            final int _cursorIndexOfKey = CommonUtil.getColumnIndex(_cursor, "key");
            final int _cursorIndexOfCardId = CommonUtil.getColumnIndex(_cursor, "cardId");
            while (_cursor.moveToNext()) {
                final long _tmpKey = _cursor.getLong(_itemKeyIndex);
                // Rows whose cardId has no list in the map are skipped.
                final ArrayList<AggregatedExpansionCardVariationEntity> _tmpRelation = variationsByCardId.f(_tmpKey);
                if (_tmpRelation != null) {
                    final AggregatedExpansionCardVariationEntity _item_1;
                    final long _tmpUid;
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
                    _tmpRelation.add(_item_1);
                }
            }
        } finally {
            _cursor.close();
        }
    }
}

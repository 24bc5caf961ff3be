/*
 * Maps the collection table and its collection_variation_count rows to entities and back, for
 * coroutine callers and for plain blocking callers. Writes go through Room adapters built once in
 * the constructor, and each write runs in its own transaction; the copy-count operations instead
 * run the inherited logic under withTransaction. Reads that return CollectionWithVariationCounts
 * make one pass over the collection rows to gather codes, then rewind the cursor.
 * populateVariations then attaches matching variation rows by cardSetCode in a second query, and a
 * final pass builds the results, all inside one transaction.
 */
package app.data.dao;

import android.database.Cursor;

import com.fenbevex.app.arch.data.database.entities.CollectionCountEntity;
import com.fenbevex.app.arch.data.database.entities.CollectionVariationCountEntity;
import com.fenbevex.app.arch.data.database.relations.CollectionWithVariationCounts;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

import model.ExpansionCard;

/**
 * Data access for the collection and collection_variation_count tables. Each write runs its
 * adapter between database.beginTransaction() and database.setTransactionSuccessful(), and database.endTransaction() sits in a finally block so it
 * runs on success and on failure.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CollectionDaoImpl extends CollectionDao {

	// Database that every adapter, shared statement and query in this class runs against;
	// populateVariations also queries it directly.
	public final androidx.room.RoomDatabase database;

	// Inserts one collection row with code and expansion; with OR ABORT a constraint conflict
	// fails the statement and raises an exception instead of replacing the row.
	public final androidx.room.EntityInsertionAdapter<CollectionCountEntity> collectionInsertionAdapter;

	// Inserts one variation count row; only insertVariationCount uses it.
	public final androidx.room.EntityInsertionAdapter<CollectionVariationCountEntity> collectionVariationInsertionAdapter;

	// Deletes the variation row matched by uid alone; the entity's variation, count and
	// cardSetCode are not read.
	public final androidx.room.EntityDeletionOrUpdateAdapter<CollectionVariationCountEntity> collectionVariationDeletionAdapter;

	// Rewrites the variation, count and cardSetCode of the row whose uid matches the entity's uid.
	public final androidx.room.EntityDeletionOrUpdateAdapter<CollectionVariationCountEntity> collectionVariationUpdateAdapter;

	// One reusable DELETE FROM collection statement; each acquire must be paired with a release,
	// as clearAll does on both of its exit paths.
	public final androidx.room.SharedSQLiteStatement clearCollectionStatement;

	// Builds every adapter and statement up front; none of them runs SQL until a DAO method hands
	// it an entity.
	public CollectionDaoImpl(final androidx.room.RoomDatabase database) {
		this.database = database;
		collectionInsertionAdapter = new androidx.room.EntityInsertionAdapter(database) {
			@Override
			public String createQuery() {
				return "INSERT OR ABORT INTO `collection` (`code`,`expansion`) VALUES (?,?)";
			}

			@Override
			public void bind(final androidx.sqlite.db.SupportSQLiteStatement statement, final Object item) {
				final CollectionCountEntity entity = (CollectionCountEntity) item;
				// Null fields are bound with bindNull and all others with bindString; every
				// nullable column below follows the same pattern.
				if (entity.getCode() == null) {
					statement.bindNull(1);
				} else {
					statement.bindString(1, entity.getCode());
				}
				if (entity.getExpansion() == null) {
					statement.bindNull(2);
				} else {
					statement.bindString(2, entity.getExpansion());
				}
			}
		};
		collectionVariationInsertionAdapter = new androidx.room.EntityInsertionAdapter(database) {
			@Override
			public String createQuery() {
				// nullif turns a uid of 0 into NULL, so an entity built with uid 0 is inserted
				// without an explicit key value; any other uid is written as given.
				return "INSERT OR ABORT INTO `collection_variation_count` (`uid`,`variation`,`count`,`cardSetCode`)"
						+ " VALUES (nullif(?, 0),?,?,?)";
			}

			@Override
			public void bind(final androidx.sqlite.db.SupportSQLiteStatement statement, final Object item) {
				final CollectionVariationCountEntity entity = (CollectionVariationCountEntity) item;
				statement.bindLong(1, entity.getUid());
				if (entity.getVariation() == null) {
					statement.bindNull(2);
				} else {
					statement.bindString(2, entity.getVariation());
				}
				statement.bindLong(3, entity.getCount());
				if (entity.getCardSetCode() == null) {
					statement.bindNull(4);
				} else {
					statement.bindString(4, entity.getCardSetCode());
				}
			}
		};
		new AtomicBoolean(false);
		collectionVariationDeletionAdapter =
				new androidx.room.EntityDeletionOrUpdateAdapter(database) {
					@Override
					public String createQuery() {
						return "DELETE FROM `collection_variation_count` WHERE `uid` = ?";
					}

					@Override
					public void bind(final androidx.sqlite.db.SupportSQLiteStatement statement, final Object item) {
						statement.bindLong(1, ((CollectionVariationCountEntity) item).getUid());
					}
				};
		collectionVariationUpdateAdapter =
				new androidx.room.EntityDeletionOrUpdateAdapter(database) {
					@Override
					public String createQuery() {
						// Parameter 1 sets uid and parameter 5 selects the row by uid, and both
						// are bound from getUid(), so the row keeps its key and only variation,
						// count and cardSetCode can change.
						return "UPDATE OR ABORT `collection_variation_count` SET `uid` = ?,`variation` = ?,`count` " +
								"= ?,`cardSetCode` = ? WHERE `uid` = ?";
					}

					@Override
					public void bind(final androidx.sqlite.db.SupportSQLiteStatement statement, final Object item) {
						final CollectionVariationCountEntity entity = (CollectionVariationCountEntity) item;
						statement.bindLong(1, entity.getUid());
						if (entity.getVariation() == null) {
							statement.bindNull(2);
						} else {
							statement.bindString(2, entity.getVariation());
						}
						statement.bindLong(3, entity.getCount());
						if (entity.getCardSetCode() == null) {
							statement.bindNull(4);
						} else {
							statement.bindString(4, entity.getCardSetCode());
						}
						statement.bindLong(5, entity.getUid());
					}
				};
		this.clearCollectionStatement = new androidx.room.SharedSQLiteStatement(database) {
			@Override
			public String createQuery() {
				// Has no WHERE clause, so every row in collection is removed.
				return "DELETE FROM collection";
			}
		};
	}

	@Override
	public Object updateVariationCount(final CollectionVariationCountEntity variationEntity,
									   final Continuation<? super Integer> $completion) {
		// Passing true makes Room run the callable on its transaction dispatcher; the explicit
		// begin and end calls below still bracket the adapter call.
		return androidx.room.CoroutinesRoom.execute(database, true, new Callable<Integer>() {
			@Override
			public Integer call() throws Exception {
				// setTransactionSuccessful() is reached only when the update returns normally. An exception goes straight
				// to endTransaction() and propagates.
				database.beginTransaction();
				try {
					// handle returns how many rows the UPDATE changed, so the result is 0 when no
					// row has the entity's uid and 1 when one does.
					final int count = collectionVariationUpdateAdapter.handle(variationEntity);
					database.setTransactionSuccessful();
					return count;
				} finally {
					database.endTransaction();
				}
			}
		}, $completion);
	}

	@Override
	public Object deleteVariation(final CollectionVariationCountEntity variationEntity,
								  final Continuation<? super Unit> $completion) {
		return androidx.room.CoroutinesRoom.execute(database, true, new Callable<Unit>() {
			@Override
			public Unit call() throws Exception {
				database.beginTransaction();
				try {
					// The deleted-row count from handle is discarded, so deleting a uid that has
					// no row completes without error.
					collectionVariationDeletionAdapter.handle(variationEntity);
					database.setTransactionSuccessful();
					return Unit.INSTANCE;
				} finally {
					database.endTransaction();
				}
			}
		}, $completion);
	}

	@Override
	public void clearAll() {
		// Fails fast when called from within a suspending transaction; this blocking method must
		// run outside one.
		database.assertNotSuspendingTransaction();
		final androidx.sqlite.db.SupportSQLiteStatement stmt = this.clearCollectionStatement.acquire();
		database.beginTransaction();
		try {
			// executeUpdateDelete returns the number of removed rows, which clearAll ignores.
			stmt.executeUpdateDelete();
			database.setTransactionSuccessful();
		} catch (Throwable throwable) {
			// On failure the statement is passed to release(stmt) before the throwable is rethrown, and
			// the reuse check below is skipped.
			database.endTransaction();
			this.clearCollectionStatement.release(stmt);
			throw throwable;
		}
		// On success the transaction ends after setTransactionSuccessful, so the delete is
		// committed.
		database.endTransaction();
		// mark the shared statement as free for reuse
		this.clearCollectionStatement.release(stmt);
	}

	@Override
	public Object removeCopies(final String setCode,
							   final String rarity,
							   final String variationCode,
							   final int copies,
							   final Continuation<? super Unit> $completion) {
		// withTransaction runs the inherited removeCopies as one suspending transaction, so every
		// DAO call it makes commits together or, on an exception, rolls back together.
		return androidx.room.RoomDatabaseKt.withTransaction(database, (Function1) __cont -> {
			return CollectionDaoImpl.super.removeCopies(setCode, rarity, variationCode, copies,
					(Continuation) __cont);
		}, $completion);
	}

	@Override
	public Object removeDeckCopies(final String setCode,
								   final List<ExpansionCard> expansionCardList,
								   final int copies,
								   final Continuation<? super Unit> $completion) {
		// Same transaction wrapping as removeCopies, here around the inherited deck removal.
		return androidx.room.RoomDatabaseKt.withTransaction(database, (Function1) __cont -> {
			return CollectionDaoImpl.super.removeDeckCopies(setCode, expansionCardList, copies,
					(Continuation) __cont);
		}, $completion);
	}

	@Override
	public List<CollectionWithVariationCounts> getCollections() {
		final String _sql =
				"SELECT `collection`.`code` AS `code`, `collection`.`expansion` AS `expansion` FROM collection";
		final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 0);
		database.assertNotSuspendingTransaction();
		// One transaction spans this query and the variation query in populateVariations, so both
		// read the same committed state.
		database.beginTransaction();
		try {
			final Cursor _cursor = androidx.room.util.DBUtil.query(database, _statement, true, null);
			try {
				final int _cursorIndexOfCode = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "code");
				final int _cursorIndexOfExpansion = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "expansion");
				// Keyed by collection code; each value is the list that populateVariations fills
				// and that the result items later hold.
				final androidx.collection.ArrayMap<String, ArrayList<CollectionVariationCountEntity>> _collectionMap = new androidx.collection.ArrayMap<>();
				while (_cursor.moveToNext()) {
					final String _tmpKey = _cursor.getString(_cursorIndexOfCode);
					// Only the first occurrence of a code creates a list, so repeated codes share
					// one list. A null code is also a key; it is bound as NULL in the IN list,
					// which SQL equality never matches, so its list stays empty.
					if (_collectionMap.get(_tmpKey) == null) {
						_collectionMap.put(_tmpKey, new ArrayList<>());
					}
				}
				// Rewinds to before the first row so the second loop below walks the same rows
				// again.
				_cursor.moveToPosition(-1);
				// Must run after the key pass and before the items are built, because the items
				// hold the lists it fills. Example: codes X and Y give the keys {X, Y}, and
				// variation rows whose cardSetCode is X or Y are added to those two lists.
				populateVariations(_collectionMap);
				final List<CollectionWithVariationCounts> _result = new ArrayList<>(_cursor.getCount());
				while (_cursor.moveToNext()) {
					final CollectionCountEntity _tmpCollection;
					// An entity is built unless both columns are NULL, so a row with a NULL code
					// but a set expansion still yields an entity.
					if (!(_cursor.isNull(_cursorIndexOfCode) && _cursor.isNull(_cursorIndexOfExpansion))) {
						final String _tmpCode;
						_tmpCode = _cursor.getString(_cursorIndexOfCode);
						final String _tmpExpansion;
						_tmpExpansion = _cursor.getString(_cursorIndexOfExpansion);
						_tmpCollection = new CollectionCountEntity(_tmpCode, _tmpExpansion);
					} else {
						_tmpCollection = null;
					}
					// Looks up the list again by code; if the code is missing from the map, a new
					// empty list is used instead.
					ArrayList<CollectionVariationCountEntity> _tmpVariationCounts1 =
							_collectionMap.get(_cursor.getString(_cursorIndexOfCode));
					if (_tmpVariationCounts1 == null) {
						_tmpVariationCounts1 = new ArrayList<CollectionVariationCountEntity>();
					}
					final CollectionWithVariationCounts _item =
							new CollectionWithVariationCounts(_tmpCollection, _tmpVariationCounts1);
					_result.add(_item);
				}
				// setTransactionSuccessful() runs only after every row is mapped. A throw while mapping skips it, and endTransaction()
				// in the outer finally always runs.
				database.setTransactionSuccessful();
				return _result;
			} finally {
				_cursor.close();
				_statement.release();
			}
		} finally {
			database.endTransaction();
		}
	}

	@Override
	public Object findCollectionWithCounts(final String expansion,
										   final String setCode,
										   final Continuation<? super CollectionWithVariationCounts> $completion) {
		// The first argument, named expansion, is compared with collection.code, and the second,
		// named setCode, with collection_variation_count.variation. LIMIT 1 yields at most one
		// joined row.
		final String _sql = "\n" +
				"        SELECT `collection`.`code` AS `code`, `collection`.`expansion` AS `expansion` FROM collection\n" +
				"        INNER JOIN collection_variation_count ON collection.code = collection_variation_count.cardSetCode\n" +
				"        WHERE collection.code = ?\n" +
				"        AND collection_variation_count.variation = ?\n" +
				"        LIMIT 1\n" +
				"    ";
		final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 2);
		int _argIndex = 1;
		if (expansion == null) {
			_statement.bindNull(_argIndex);
		} else {
			_statement.bindString(_argIndex, expansion);
		}
		_argIndex = 2;
		if (setCode == null) {
			_statement.bindNull(_argIndex);
		} else {
			_statement.bindString(_argIndex, setCode);
		}
		// The statement is bound once here and released in the callable's finally block, so each
		// call of this method uses it only once.
		return androidx.room.CoroutinesRoom.execute(database, true, new Callable<CollectionWithVariationCounts>() {
			@Override
			public CollectionWithVariationCounts call() throws Exception {
				database.beginTransaction();
				try {
					final Cursor _cursor = androidx.room.util.DBUtil.query(database, _statement, true, null);
					try {
						final int _cursorIndexOfCode = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "code");
						final int _cursorIndexOfExpansion = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "expansion");
						final androidx.collection.ArrayMap<String, ArrayList<CollectionVariationCountEntity>> _collectionMap =
								new androidx.collection.ArrayMap<>();
						while (_cursor.moveToNext()) {
							final String _tmpKey = _cursor.getString(_cursorIndexOfCode);
							if (_collectionMap.get(_tmpKey) == null) {
								_collectionMap.put(_tmpKey, new ArrayList<>());
							}
						}
						_cursor.moveToPosition(-1);
						populateVariations(_collectionMap);
						final CollectionWithVariationCounts _result;
						// moveToFirst rewinds the cursor after the key pass; when the join finds
						// no row, the method resolves to null.
						if (_cursor.moveToFirst()) {
							final CollectionCountEntity _tmpCollection;
							if (!(_cursor.isNull(_cursorIndexOfCode) && _cursor.isNull(_cursorIndexOfExpansion))) {
								final String _tmpCode;
								_tmpCode = _cursor.getString(_cursorIndexOfCode);
								final String _tmpExpansion;
								_tmpExpansion = _cursor.getString(_cursorIndexOfExpansion);
								_tmpCollection = new CollectionCountEntity(_tmpCode, _tmpExpansion);
							} else {
								_tmpCollection = null;
							}
							ArrayList<CollectionVariationCountEntity> _tmpVariationCounts1 =
									_collectionMap.get(_cursor.getString(_cursorIndexOfCode));
							if (_tmpVariationCounts1 == null) {
								_tmpVariationCounts1 = new ArrayList<CollectionVariationCountEntity>();
							}
							_result = new CollectionWithVariationCounts(_tmpCollection, _tmpVariationCounts1);
						} else {
							_result = null;
						}
						database.setTransactionSuccessful();
						return _result;
					} finally {
						_cursor.close();
						_statement.release();
					}
				} finally {
					database.endTransaction();
				}
			}
		}, $completion);
	}

	@Override
	public Object findCollectionCount(final String expansion,
									  final Continuation<? super CollectionCountEntity> $completion) {
		// The single argument is compared with the code column, not expansion. This read passes
		// false and does not call beginTransaction() or endTransaction().
		final String _sql = "SELECT `collection`.`code` AS `code`, `collection`.`expansion` AS `expansion` FROM " +
				"collection WHERE code = ?";
		final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 1);
		int _argIndex = 1;
		if (expansion == null) {
			_statement.bindNull(_argIndex);
		} else {
			_statement.bindString(_argIndex, expansion);
		}
		// Without a transaction this is a single read, and the statement is released after it.
		return androidx.room.CoroutinesRoom.execute(database, false, new Callable<CollectionCountEntity>() {
			@Override
			public CollectionCountEntity call() throws Exception {
				final Cursor _cursor = androidx.room.util.DBUtil.query(database, _statement, false, null);
				try {
					final int _cursorIndexOfCode = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "code");
					final int _cursorIndexOfExpansion = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "expansion");
					final CollectionCountEntity _result;
					// Only the first matching row is mapped and an empty result resolves to null;
					// unlike the relation reads, a row with both columns NULL still becomes an
					// entity.
					if (_cursor.moveToFirst()) {
						final String _tmpCode;
						_tmpCode = _cursor.getString(_cursorIndexOfCode);
						final String _tmpExpansion;
						_tmpExpansion = _cursor.getString(_cursorIndexOfExpansion);
						_result = new CollectionCountEntity(_tmpCode, _tmpExpansion);
					} else {
						_result = null;
					}
					return _result;
				} finally {
					_cursor.close();
					_statement.release();
				}
			}
		}, $completion);
	}

	@Override
	public Object addCopies(final String setCode,
							final String rarity,
							final String variationCode,
							final int copies,
							final Continuation<? super Unit> $completion) {
		// Same transaction wrapping as removeCopies, here around the inherited addCopies.
		return androidx.room.RoomDatabaseKt.withTransaction(database, (Function1) __cont -> {
			return CollectionDaoImpl.super.addCopies(setCode, rarity, variationCode, copies,
					(Continuation) __cont);
		}, $completion);
	}

	@Override
	public Object addDeckCopies(final String setCode,
								final List<ExpansionCard> expansionCardList,
								final int copies,
								final Continuation<? super Unit> $completion) {
		// Same transaction wrapping, here around the inherited deck addition.
		return androidx.room.RoomDatabaseKt.withTransaction(database, (Function1) __cont -> {
			return CollectionDaoImpl.super.addDeckCopies(setCode, expansionCardList, copies,
					(Continuation) __cont);
		}, $completion);
	}

	@Override
	public Object insertCollectionCount(final CollectionCountEntity collection,
										final Continuation<? super Unit> $completion) {
		return androidx.room.CoroutinesRoom.execute(database, true, new Callable<Unit>() {
			@Override
			public Unit call() throws Exception {
				database.beginTransaction();
				try {
					// On a constraint conflict, OR ABORT makes insert throw; this skips
					// setTransactionSuccessful, so endTransaction rolls the transaction back.
					collectionInsertionAdapter.insert(collection);
					database.setTransactionSuccessful();
					return Unit.INSTANCE;
				} finally {
					database.endTransaction();
				}
			}
		}, $completion);
	}

	@Override
	public Object insertVariationCount(final CollectionVariationCountEntity variationCount,
									   final Continuation<? super Unit> $completion) {
		return androidx.room.CoroutinesRoom.execute(database, true, new Callable<Unit>() {
			@Override
			public Unit call() throws Exception {
				database.beginTransaction();
				try {
					// Same commit-or-roll-back shape as insertCollectionCount, for one variation
					// row.
					collectionVariationInsertionAdapter.insert(variationCount);
					database.setTransactionSuccessful();
					return Unit.INSTANCE;
				} finally {
					database.endTransaction();
				}
			}
		}, $completion);
	}

	@Override
	public kotlinx.coroutines.flow.Flow<List<CollectionWithVariationCounts>> observeCollections() {
		final String _sql =
				"SELECT `collection`.`code` AS `code`, `collection`.`expansion` AS `expansion` FROM collection";
		final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 0);
		// createFlow runs the callable again whenever either listed table is invalidated, so a
		// change to variation counts alone also emits a new list.
		return androidx.room.CoroutinesRoom.createFlow(database, true, new String[]{"collection_variation_count", "collection"},
				new Callable<List<CollectionWithVariationCounts>>() {
					@Override
					public List<CollectionWithVariationCounts> call() throws Exception {
						// Each emission runs the same two-pass mapping as getCollections, inside
						// its own transaction.
						database.beginTransaction();
						try {
							final Cursor _cursor = androidx.room.util.DBUtil.query(database, _statement, true, null);
							try {
								final int _cursorIndexOfCode = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "code");
								final int _cursorIndexOfExpansion = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor,
										"expansion");
								final androidx.collection.ArrayMap<String, ArrayList<CollectionVariationCountEntity>> _collectionMap =
										new androidx.collection.ArrayMap<>();
								while (_cursor.moveToNext()) {
									final String _tmpKey = _cursor.getString(_cursorIndexOfCode);
									if (_collectionMap.get(_tmpKey) == null) {
										_collectionMap.put(_tmpKey, new ArrayList<>());
									}
								}
								_cursor.moveToPosition(-1);
								populateVariations(_collectionMap);
								final List<CollectionWithVariationCounts> _result =
										new ArrayList<CollectionWithVariationCounts>(_cursor.getCount());
								while (_cursor.moveToNext()) {
									final CollectionCountEntity _tmpCollection;
									if (!(_cursor.isNull(_cursorIndexOfCode) && _cursor.isNull(_cursorIndexOfExpansion))) {
										final String _tmpCode;
										_tmpCode = _cursor.getString(_cursorIndexOfCode);
										final String _tmpExpansion;
										_tmpExpansion = _cursor.getString(_cursorIndexOfExpansion);
										_tmpCollection = new CollectionCountEntity(_tmpCode, _tmpExpansion);
									} else {
										_tmpCollection = null;
									}
									ArrayList<CollectionVariationCountEntity> _tmpVariationCounts1 =
											_collectionMap.get(_cursor.getString(_cursorIndexOfCode));
									if (_tmpVariationCounts1 == null) {
										_tmpVariationCounts1 = new ArrayList<CollectionVariationCountEntity>();
									}
									final CollectionWithVariationCounts _item =
											new CollectionWithVariationCounts(_tmpCollection, _tmpVariationCounts1);
									_result.add(_item);
								}
								database.setTransactionSuccessful();
								return _result;
							} finally {
								_cursor.close();
							}
						} finally {
							database.endTransaction();
						}
					}

					// the query is reused for every emission, so it is only released on collection
					@Override
					public void finalize() {
						_statement.release();
					}
				});
	}

	// Adds variation rows whose cardSetCode equals a key to the lists already in collectionMap, in
	// place, and returns nothing. Callers must create one list per key first; rows whose code is
	// not a key are skipped.
	public final void populateVariations(
			final androidx.collection.ArrayMap<String, ArrayList<CollectionVariationCountEntity>> collectionMap) {
		final Set<String> __mapKeySet = collectionMap.keySet();
		// An empty map would produce an empty IN () clause, so the method returns without a query.
		if (__mapKeySet.isEmpty()) {
			return;
		}
		// large key sets are processed in chunks of 999 keys
		if (collectionMap.size() > 999) {
			androidx.collection.ArrayMap<String, ArrayList<CollectionVariationCountEntity>> _tmpInnerMap =
					new androidx.collection.ArrayMap<>(999);
			int _tmpIndex = 0;
			int _mapIndex = 0;
			final int _limit = collectionMap.size();
			while (_mapIndex < _limit) {
				// Chunk maps hold the same list objects as collectionMap, so filling a chunk fills
				// the caller's lists. 999 matches SQLite's long-standing default cap on bound
				// parameters per statement. Example: 2500 keys give recursive calls with 999, 999
				// and 502 keys.
				_tmpInnerMap.put(collectionMap.keyAt(_mapIndex), collectionMap.valueAt(_mapIndex));
				_mapIndex++;
				_tmpIndex++;
				if (_tmpIndex == 999) {
					populateVariations(_tmpInnerMap);
					_tmpInnerMap = new androidx.collection.ArrayMap<>(999);
					_tmpIndex = 0;
				}
			}
			// Flushes the final partial chunk; when the key count is an exact multiple of 999,
			// _tmpIndex is 0 here and no empty call is made.
			if (_tmpIndex > 0) {
				populateVariations(_tmpInnerMap);
			}
			return;
		}
		final StringBuilder _stringBuilder = new StringBuilder();
		_stringBuilder.append("SELECT `uid`,`variation`,`count`,`cardSetCode` FROM " +
				"`collection_variation_count` WHERE `cardSetCode` IN (");
		final int _inputSize = __mapKeySet.size();
		// Appends one comma-separated placeholder per key; with 3 keys the clause reads IN
		// (?,?,?).
		androidx.room.util.StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
		_stringBuilder.append(")");
		final String _sql = _stringBuilder.toString();
		final int _argCount = 0 + _inputSize;
		final androidx.room.RoomSQLiteQuery _stmt = androidx.room.RoomSQLiteQuery.acquire(_sql, _argCount);
		int _argIndex = 1;
		// Binds the keys in key-set iteration order, so they fill placeholders 1 through n.
		for (final String _item : __mapKeySet) {
			if (_item == null) {
				_stmt.bindNull(_argIndex);
			} else {
				_stmt.bindString(_argIndex, _item);
			}
			_argIndex++;
		}
		// No transaction is opened here; this query runs inside the caller's transaction, if there
		// is one.
		final Cursor _cursor = androidx.room.util.DBUtil.query(database, _stmt, false, null);
		try {
			final int _itemKeyIndex = androidx.room.util.CursorUtil.getColumnIndex(_cursor, "cardSetCode");
			// Without a cardSetCode column, rows cannot be matched to keys, so nothing is added.
			if (_itemKeyIndex == -1) {
				return;
			}
			final int _cursorIndexOfUid = androidx.room.util.CursorUtil.getColumnIndex(_cursor, "uid");
			final int _cursorIndexOfVariation = androidx.room.util.CursorUtil.getColumnIndex(_cursor, "variation");
			final int _cursorIndexOfCount = androidx.room.util.CursorUtil.getColumnIndex(_cursor, "count");
			final int _cursorIndexOfCardSetCode = androidx.room.util.CursorUtil.getColumnIndex(_cursor, "cardSetCode");
			while (_cursor.moveToNext()) {
				final ArrayList<CollectionVariationCountEntity> _tmpRelation =
						collectionMap.get(_cursor.getString(_itemKeyIndex));
				if (_tmpRelation != null) {
					final long _tmpUid;
					// Each missing column falls back to 0 or null instead of throwing, unlike the
					// getColumnIndexOrThrow calls in the callers.
					if (_cursorIndexOfUid == -1) {
						_tmpUid = 0L;
					} else {
						_tmpUid = _cursor.getLong(_cursorIndexOfUid);
					}
					final String _tmpVariation;
					if (_cursorIndexOfVariation == -1) {
						_tmpVariation = null;
					} else {
						_tmpVariation = _cursor.getString(_cursorIndexOfVariation);
					}
					final int _tmpCount;
					if (_cursorIndexOfCount == -1) {
						_tmpCount = 0;
					} else {
						_tmpCount = _cursor.getInt(_cursorIndexOfCount);
					}
					final String _tmpCardSetCode;
					if (_cursorIndexOfCardSetCode == -1) {
						_tmpCardSetCode = null;
					} else {
						_tmpCardSetCode = _cursor.getString(_cursorIndexOfCardSetCode);
					}
					final CollectionVariationCountEntity _item_1 = new CollectionVariationCountEntity(
							_tmpUid, _tmpVariation, _tmpCount, _tmpCardSetCode);
					_tmpRelation.add(_item_1);
				}
			}
		} finally {
			_cursor.close();
		}
	}
}

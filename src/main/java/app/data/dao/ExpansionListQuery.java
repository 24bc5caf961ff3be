/*
 * Runs a prepared query supplied by the caller against the DAO's database and maps each row to an
 * ExpansionEntity. The same statement can serve repeated calls, since each call only opens and
 * closes a cursor.
 */
package app.data.dao;

import android.database.Cursor;

import com.fenbevex.app.arch.data.database.entities.ExpansionEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import converters.DateConverter;

public class ExpansionListQuery implements Callable<List<ExpansionEntity>> {
	/** Stores a reference to the DAO. */
	public final ExpansionDaoImpl2 dao;

	/** Stores a reference to the statement. */
	public final androidx.room.RoomSQLiteQuery statement;

	public ExpansionListQuery(ExpansionDaoImpl2 expansionDaoImpl,
	                          androidx.room.RoomSQLiteQuery roomSqlQueryM) {
		this.dao = expansionDaoImpl;
		this.statement = roomSqlQueryM;
	}

	@Override
	public List<ExpansionEntity> call() {
		// The query runs without opening a transaction, so each call is a single read.
		Cursor cursor = androidx.room.util.DBUtil.query(dao.database, this.statement, false, null);
		try {
			// Throws if the query's result lacks any of these four columns, so the supplied SQL
			// must select name, count, code and date.
			final int columnIndex1 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "name");
			final int columnIndex2 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "count");
			final int columnIndex3 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "code");
			final int columnIndex4 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "date");
			final List<ExpansionEntity> list =
					new ArrayList<>(cursor.getCount());
			while (cursor.moveToNext()) {
				final ExpansionEntity entity = new ExpansionEntity(
						cursor.getString(columnIndex1),
						cursor.getInt(columnIndex2),
						cursor.getString(columnIndex3),
						DateConverter.fromString(cursor.getString(columnIndex4))

				);
				list.add(entity);
			}
			return list;
		} finally {
			cursor.close();
		}
	}

	/**
	 * release() runs only here, not after each call(), so repeated calls reuse the same statement.
	 */
	@Override
	public void finalize() {
		this.statement.release();
	}
}

/*
 * Runs a caller-supplied query on the offline image DAO's database and maps each row's uid,
 * filePath and expansion into a list of OfflineImageEntity objects.
 */
package app.data.dao;

import android.database.Cursor;

import com.fenbevex.app.arch.data.database.entities.OfflineImageEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** Callable class used for loading offline image records from the database. */
public class OfflineImageQuery implements Callable<List<OfflineImageEntity>> {
	/** Stores a reference to the DAO. */
	public final OfflineImageDaoImpl dao;

	/** Stores a reference to the statement. */
	public final androidx.room.RoomSQLiteQuery statement;

	public OfflineImageQuery(OfflineImageDaoImpl imageDaoImpl,
	                         androidx.room.RoomSQLiteQuery roomSqlQuery) {
		this.dao = imageDaoImpl;
		this.statement = roomSqlQuery;
	}

	public List<OfflineImageEntity> call() {
		Cursor cursor = androidx.room.util.DBUtil.query(dao.database, this.statement, false, null);
		try {
			final List<OfflineImageEntity> list;
			// Each of the three columns must be in the query's result, or this throws before any
			// row is read.
			final int columnIndex1 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "uid");
			final int columnIndex2 =
					androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "filePath");
			final int columnIndex3 =
					androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "expansion");
			list = new ArrayList<>(
					cursor.getCount());
			while (cursor.moveToNext()) {
				final OfflineImageEntity entity = new OfflineImageEntity(
						cursor.getLong(columnIndex1),
						cursor.getString(columnIndex2),
						cursor.getString(columnIndex3)
				);
				list.add(entity);
			}
			return list;
		} finally {
			cursor.close();
			// The statement is released after the first call, so each instance serves a single
			// call() and the next read needs a fresh query.
			this.statement.release();
		}
	}
}

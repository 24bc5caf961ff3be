package app.data.dao;

import android.database.Cursor;

import com.fenbevex.app.arch.data.database.entities.OfflineImageEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** Callable class used for loading offline image records from the database. */
public class OfflineImageQuery implements Callable {
	/** Stores a reference to the DAO. */
	public final OfflineImageDaoImpl dao;

	/** Stores a reference to the statement. */
	public final k1.r_2 statement;

	public OfflineImageQuery(OfflineImageDaoImpl imageDaoImpl,
	                         k1.r_2 roomSqlQuery) {
		this.dao = imageDaoImpl;
		this.statement = roomSqlQuery;
	}

	/**
	 * Reads every row into an OfflineImageEntity. An empty result gives an empty list, never null.
	 */
	public Object call() {
		Cursor cursor = m1.b_2
				.c(dao.database, this.statement, false, null);
		try {
			final List<OfflineImageEntity> list;
			final int columnIndex1 = e.b_2
					.f(cursor, "uid");
			final int columnIndex2 =
					e.b_2.f(cursor, "filePath");
			final int columnIndex3 =
					e.b_2.f(cursor, "expansion");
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
			this.statement.w();
		}
	}
}

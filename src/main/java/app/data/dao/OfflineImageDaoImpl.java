/*
 * Holds the Room database and the insert adapter for offline_image_records.
 * OfflineImageInsertCallable writes rows through these public fields, and OfflineImageQuery reads
 * rows back through the database field.
 */
package app.data.dao;

import com.fenbevex.app.arch.data.database.entities.OfflineImageEntity;

import java.util.concurrent.atomic.AtomicBoolean;

@SuppressWarnings({"unchecked", "deprecation"})
public final class OfflineImageDaoImpl implements OfflineImageDao {

	public final androidx.room.RoomDatabase database;

	public final androidx.room.EntityInsertionAdapter<OfflineImageEntity> offlineImageInsertionAdapter;

	public OfflineImageDaoImpl(final androidx.room.RoomDatabase database) {
		this.database = database;
		offlineImageInsertionAdapter = new androidx.room.EntityInsertionAdapter(database) {
			@Override
			public String createQuery() {
				// nullif stores a uid of 0 as NULL, so entities built with uid 0 are inserted
				// without an explicit key; other uids are written as given, and a conflict aborts
				// with an exception.
				return "INSERT OR ABORT INTO `offline_image_records` (`uid`,`filePath`,`expansion`) VALUES " +
						"(nullif(?, 0),?,?)";
			}

			@Override
			public void bind(final androidx.sqlite.db.SupportSQLiteStatement statement, final Object item) {
				final OfflineImageEntity entity = (OfflineImageEntity) item;
				statement.bindLong(1, entity.getUid());
				if (entity.getFilePath() == null) {
					statement.bindNull(2);
				} else {
					statement.bindString(2, entity.getFilePath());
				}
				if (entity.getExpansion() == null) {
					statement.bindNull(3);
				} else {
					statement.bindString(3, entity.getExpansion());
				}
			}
		};
		new AtomicBoolean(false);
	}

	/** The name the offline image repository reads it by. */
	public androidx.room.RoomDatabase getDb() {
		return database;
	}
}

/*
 * Holds the Room database and an insert adapter for the expansions table, and exposes both through
 * getters; ExpansionListQuery reads the database field directly to map expansion rows back into
 * entities.
 */
package app.data.dao;

import com.fenbevex.app.arch.data.database.entities.ExpansionEntity;

import java.util.concurrent.atomic.AtomicBoolean;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ExpansionDaoImpl2 extends ExpansionDao {

	public final androidx.room.RoomDatabase database;

	public final androidx.room.EntityInsertionAdapter<ExpansionEntity> expansionInsertionAdapter;

	public ExpansionDaoImpl2(final androidx.room.RoomDatabase database) {
		this.database = database;
		expansionInsertionAdapter = new androidx.room.EntityInsertionAdapter(database) {
			@Override
			public String createQuery() {
				// OR IGNORE turns a conflicting row into a silent no-op instead of an exception.
				return "INSERT OR IGNORE INTO `expansions` (`name`,`count`,`code`,`date`) VALUES (?,?,?,?)";
			}

			@Override
			public void bind(final androidx.sqlite.db.SupportSQLiteStatement statement, final Object item) {
				final ExpansionEntity entity = (ExpansionEntity) item;
				if (entity.getName() == null) {
					statement.bindNull(1);
				} else {
					statement.bindString(1, entity.getName());
				}
				statement.bindLong(2, entity.getCount());
				if (entity.getCode() == null) {
					statement.bindNull(3);
				} else {
					statement.bindString(3, entity.getCode());
				}
				final String _tmp;
				// The date is stored as the text of LocalDate.toString(), the ISO year-month-day
				// form; a null date is stored as NULL.
				final org.threeten.bp.LocalDate entityDate = entity.getDate();
				_tmp = entityDate != null ? entityDate.toString() : null;
				if (_tmp == null) {
					statement.bindNull(4);
				} else {
					statement.bindString(4, _tmp);
				}
			}
		};
		new AtomicBoolean(false);
	}

	/** The names the expansion repository reads them by. */
	public androidx.room.RoomDatabase getDb() {
		return database;
	}

	// Returns the adapter built in the constructor, so every caller shares that one instance.
	public androidx.room.EntityInsertionAdapter<ExpansionEntity> getInsertionAdapter() {
		return expansionInsertionAdapter;
	}
}

/*
 * Provides the insert adapter for the rarities table over the given Room database; each insert
 * writes the single name column.
 */
package app.data.dao;

import com.fenbevex.app.arch.data.database.entities.RarityEntity;

import java.util.concurrent.atomic.AtomicBoolean;

@SuppressWarnings({"unchecked", "deprecation"})
public final class RarityDaoImpl implements RarityDao {

	public final androidx.room.RoomDatabase database;

	public final androidx.room.EntityInsertionAdapter<RarityEntity> rarityInsertionAdapter;

	public RarityDaoImpl(final androidx.room.RoomDatabase database) {
		this.database = database;
		rarityInsertionAdapter = new androidx.room.EntityInsertionAdapter(database) {
			@Override
			public String createQuery() {
				// OR ABORT raises an exception on a constraint conflict rather than skipping or
				// replacing the row; a null name is bound as NULL.
				return "INSERT OR ABORT INTO `rarities` (`name`) VALUES (?)";
			}

			@Override
			public void bind(final androidx.sqlite.db.SupportSQLiteStatement statement, final Object item) {
				final RarityEntity entity = (RarityEntity) item;
				if (entity.getName() == null) {
					statement.bindNull(1);
				} else {
					statement.bindString(1, entity.getName());
				}
			}
		};
		new AtomicBoolean(false);
	}
}

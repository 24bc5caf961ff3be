package app.data.dao;

import com.fenbevex.app.arch.data.database.entities.OfflineImageEntity;

import java.util.concurrent.atomic.AtomicBoolean;

@SuppressWarnings({"unchecked", "deprecation"})
public final class OfflineImageDaoImpl implements OfflineImageDao {

	public final k1.m_2 database;

	public final k1.g_2<OfflineImageEntity> offlineImageInsertionAdapter;

	public OfflineImageDaoImpl(final k1.m_2 database) {
		this.database = database;
		// nullif(?, 0) stores a uid of 0 as NULL, so a new entity can leave uid at 0. INSERT OR
		// ABORT raises on any constraint conflict.
		offlineImageInsertionAdapter = new k1.g_2(database) {
			@Override
			public String b() {
				return "INSERT OR ABORT INTO `offline_image_records` (`uid`,`filePath`,`expansion`) VALUES " +
						"(nullif(?, 0),?,?)";
			}

			@Override
			public void d(final o1.f_2 statement, final Object item) {
				final OfflineImageEntity entity = (OfflineImageEntity) item;
				statement.g.bindLong(1, entity.getUid());
				if (entity.getFilePath() == null) {
					statement.g.bindNull(2);
				} else {
					statement.g.bindString(2, entity.getFilePath());
				}
				if (entity.getExpansion() == null) {
					statement.g.bindNull(3);
				} else {
					statement.g.bindString(3, entity.getExpansion());
				}
			}
		};
		new AtomicBoolean(false);
	}
}

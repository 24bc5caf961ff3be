package app.data.dao;

import com.fenbevex.app.arch.data.database.entities.RarityEntity;

import java.util.concurrent.atomic.AtomicBoolean;

@SuppressWarnings({"unchecked", "deprecation"})
public final class RarityDaoImpl implements RarityDao {

	public final k1.m_2 database;

	public final k1.g_2<RarityEntity> rarityInsertionAdapter;

	public RarityDaoImpl(final k1.m_2 database) {
		this.database = database;
		// A null name is bound as SQL NULL. INSERT OR ABORT makes a conflicting row raise an error
		// rather than be skipped, unlike the OR IGNORE insert in ExpansionDaoImpl2.
		rarityInsertionAdapter = new k1.g_2(database) {
			@Override
			public String b() {
				return "INSERT OR ABORT INTO `rarities` (`name`) VALUES (?)";
			}

			@Override
			public void d(final o1.f_2 statement, final Object item) {
				final RarityEntity entity = (RarityEntity) item;
				if (entity.getName() == null) {
					statement.g.bindNull(1);
				} else {
					statement.g.bindString(1, entity.getName());
				}
			}
		};
		new AtomicBoolean(false);
	}
}

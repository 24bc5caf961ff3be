package app.data.dao;

import com.fenbevex.app.arch.data.database.entities.ExpansionEntity;

import java.util.concurrent.atomic.AtomicBoolean;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ExpansionDaoImpl2 extends ExpansionDao {

	public final k1.m_2 database;

	public final k1.g_2<ExpansionEntity> expansionInsertionAdapter;

	public ExpansionDaoImpl2(final k1.m_2 database) {
		this.database = database;
		// INSERT OR IGNORE skips a row that hits a constraint conflict without raising, unlike the
		// OR ABORT inserts elsewhere. The call then succeeds with nothing written.
		expansionInsertionAdapter = new k1.g_2(database) {
			@Override
			public String b() {
				return "INSERT OR IGNORE INTO `expansions` (`name`,`count`,`code`,`date`) VALUES (?,?,?,?)";
			}

			@Override
			public void d(final o1.f_2 statement, final Object item) {
				final ExpansionEntity entity = (ExpansionEntity) item;
				if (entity.getName() == null) {
					statement.g.bindNull(1);
				} else {
					statement.g.bindString(1, entity.getName());
				}
				statement.g.bindLong(2, entity.getCount());
				if (entity.getCode() == null) {
					statement.g.bindNull(3);
				} else {
					statement.g.bindString(3, entity.getCode());
				}
				// The date is stored as its toString() text, or NULL when absent.
				// ExpansionListQuery reads it back through DateConverter.fromString, so the two
				// formats must match.
				final String _tmp;
				final kk.h_2 entityDate = entity.getDate();
				_tmp = entityDate != null ? entityDate.toString() : null;
				if (_tmp == null) {
					statement.g.bindNull(4);
				} else {
					statement.g.bindString(4, _tmp);
				}
			}
		};
		new AtomicBoolean(false);
	}
}

/*
 * Holds the Room database, an adapter that inserts calculator records and a shared DELETE
 * statement that empties the table. CalculatorRecordInsertCallable,
 * CalculatorRecordDeleteAllCallable and CalculatorRecordQueryCallable use these public fields. The
 * column encoding written here must match the way CalculatorRecordQueryCallable decodes rows.
 */
package app.data.dao;

import com.fenbevex.app.arch.data.database.entities.CalculatorRecordEntity;

import converters.DateConverter;

public final class CalculatorRecordDaoImpl implements CalculatorRecordDao {

    public final androidx.room.RoomDatabase database;


    public final androidx.room.EntityInsertionAdapter<CalculatorRecordEntity> recordInsertAdapter;

    /**
     * Acquired and released around each run by CalculatorRecordDeleteAllCallable, so one statement
     * object serves every delete.
     */
    public final androidx.room.SharedSQLiteStatement deleteAllStatement;


    public CalculatorRecordDaoImpl(androidx.room.RoomDatabase database) {
        this.database = database;
        this.recordInsertAdapter = new androidx.room.EntityInsertionAdapter<CalculatorRecordEntity>(database) {
            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, CalculatorRecordEntity entity) {
                // Bound as parameter 1 and wrapped by nullif(?, 0) in the SQL, so a uid of 0 is
                // stored as NULL and any other uid is stored as given.
                statement.bindLong(1, entity.getUid());
                // The enum is stored as its ordinal, so the first constant is 0 and the third is
                // 2. Reordering CalculatorType's constants changes what stored rows mean.
                final Integer _tmp = entity.getType() != null ? entity.getType().ordinal() : null;
                if (_tmp == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindLong(2, _tmp);
                }
                if (entity.getValue() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindLong(3, entity.getValue());
                }
                final int _tmp_1;
                // The boolean is stored as 1 for true and 0 for false.
                _tmp_1 = entity.isOtherPlayer() ? 1 : 0;
                statement.bindLong(4, _tmp_1);
                // createdAt is stored as the string DateConverter.toDbString returns; a null
                // result binds NULL.
                final String _tmp_2 = DateConverter.toDbString(entity.getCreatedAt());
                if (_tmp_2 == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, _tmp_2);
                }

            }

            @Override
            public String createQuery() {
                return "INSERT OR ABORT INTO `calculator_records` (`uid`,`type`,`value`,`isOtherPlayer`,`createdAt`) VALUES (nullif(?, 0),?,?,?,?)";
            }
        };
        this.deleteAllStatement = new androidx.room.SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM calculator_records";
                return _query;
            }
        };
    }

}

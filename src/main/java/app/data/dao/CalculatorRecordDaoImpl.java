package app.data.dao;

import com.fenbevex.app.arch.data.database.entities.CalculatorRecordEntity;

import converters.TimestampConverter;
import k1.g_2;
import k1.m_2;
import k1.t_2;

public final class CalculatorRecordDaoImpl implements CalculatorRecordDao {

    public final m_2 database;


    public final g_2<CalculatorRecordEntity> recordInsertAdapter;

    public final t_2 deleteAllStatement;


    public CalculatorRecordDaoImpl(m_2 database) {
        this.database = database;
        this.recordInsertAdapter = new g_2<CalculatorRecordEntity>(database) {
            @Override
            public void d(o1.f_2 statement, CalculatorRecordEntity entity) {
                statement.g.bindLong(1, entity.getUid());
                // type is stored as its enum ordinal, so reordering or inserting CalculatorType
                // constants changes what rows already stored mean.
                final Integer _tmp = entity.getType() != null ? entity.getType().ordinal() : null;
                if (_tmp == null) {
                    statement.g.bindNull(2);
                } else {
                    statement.g.bindLong(2, _tmp);
                }
                if (entity.getValue() == null) {
                    statement.g.bindNull(3);
                } else {
                    statement.g.bindLong(3, entity.getValue());
                }
                final int _tmp_1;
                // The boolean is stored as 1 or 0; the reader treats any non-zero value as true.
                _tmp_1 = entity.isOtherPlayer() ? 1 : 0;
                statement.g.bindLong(4, _tmp_1);
                // createdAt is stored as the string TimestampConverter.format returns; a null
                // result binds NULL.
                final String _tmp_2 = TimestampConverter.format(entity.getCreatedAt());
                if (_tmp_2 == null) {
                    statement.g.bindNull(5);
                } else {
                    statement.g.bindString(5, _tmp_2);
                }

            }

            @Override
            public String b() {
                // nullif(?, 0) stores a uid of 0 as NULL, so 0 stands for no uid given.
                return "INSERT OR ABORT INTO `calculator_records` (`uid`,`type`,`value`,`isOtherPlayer`,`createdAt`) VALUES (nullif(?, 0),?,?,?,?)";
            }
        };
        this.deleteAllStatement = new t_2(database) {
            @Override
            public String b() {
                final String _query = "DELETE FROM calculator_records";
                return _query;
            }
        };
    }

}

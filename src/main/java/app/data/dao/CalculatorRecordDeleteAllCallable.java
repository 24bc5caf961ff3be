package app.data.dao;

import java.util.concurrent.Callable;

import kotlin.Unit;

public class CalculatorRecordDeleteAllCallable implements Callable {

    public final CalculatorRecordDaoImpl dao;


    public CalculatorRecordDeleteAllCallable(CalculatorRecordDaoImpl dao) {
        this.dao = dao;
    }

    @Override
    public Object call() {
        final androidx.sqlite.db.SupportSQLiteStatement _stmt = dao.deleteAllStatement.acquire();
        dao.database.beginTransaction();
        final Unit _result;
        try {
            _stmt.executeUpdateDelete();
            dao.database.setTransactionSuccessful();
            _result = Unit.INSTANCE;
        } catch (Throwable e) {
            dao.database.endTransaction();
            dao.deleteAllStatement.release(_stmt);
            throw e;
        }
        dao.database.endTransaction();
        // release the shared statement if it is the cached one
        final androidx.room.SharedSQLiteStatement statement = dao.deleteAllStatement;
        // release frees only the statement instance the shared statement caches; any other
        // instance is left as it is.
        statement.release(_stmt);
        return _result;
    }
}

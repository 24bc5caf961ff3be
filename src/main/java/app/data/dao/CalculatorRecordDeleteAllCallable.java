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
        final o1.f_2 _stmt = dao.deleteAllStatement.a();
        dao.database.c();
        final Unit _result;
        try {
            _stmt.g();
            dao.database.l();
            _result = Unit.INSTANCE;
        } catch (Throwable e) {
            dao.database.g();
            dao.deleteAllStatement.c(_stmt);
            throw e;
        }
        dao.database.g();
        // release the shared statement if it is the cached one
        final k1.t_2 statement = dao.deleteAllStatement;
        // Only the instance held in statement.c has its flag cleared; any other instance is left
        // as it is.
        if (_stmt == statement.c) {
            statement.a.set(false);
        }
        return _result;
    }
}

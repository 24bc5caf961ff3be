package app.data.dao;

import com.fenbevex.app.arch.data.database.entities.CalculatorRecordEntity;

import java.util.concurrent.Callable;

import kotlin.Unit;

public class CalculatorRecordInsertCallable implements Callable {

    public final CalculatorRecordDaoImpl dao;
    public final CalculatorRecordEntity entity;


    public CalculatorRecordInsertCallable(CalculatorRecordDaoImpl dao, CalculatorRecordEntity entity) {
        this.dao = dao;
        this.entity = entity;
    }

    /**
     * Single-row insert; an OR ABORT conflict propagates out of call() with setTransactionSuccessful() skipped, while endTransaction()
     * still runs in finally.
     */
    @Override
    public Object call() {
        dao.database.beginTransaction();
        try {
            dao.recordInsertAdapter.insert(entity);
            dao.database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            dao.database.endTransaction();
        }
    }
}

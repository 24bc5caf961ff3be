package app.data.dao;

import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

public class ExpansionInsertCallable implements Callable {

    public final RarityDaoImpl database;
    public final List entities;


    public ExpansionInsertCallable(RarityDaoImpl database, List entities) {
        this.database = database;
        this.entities = entities;
    }

    /**
     * setTransactionSuccessful() runs only when the batch insert returns normally; endTransaction() runs in the finally block on every
     * path, including a throw.
     */
    @Override
    public Object call() {
        database.database.beginTransaction();
        try {
            database.rarityInsertionAdapter.insert(entities);
            database.database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            database.database.endTransaction();
        }
    }
}

package app.data.dao;

import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

public class ArchetypeInsertCallable implements Callable {

    public final ArchetypeDaoImpl dao;
    public final List entities;


    public ArchetypeInsertCallable(ArchetypeDaoImpl dao, List entities) {
        this.dao = dao;
        this.entities = entities;
    }

    /**
     * If the adapter throws, for example on an OR ABORT conflict, setTransactionSuccessful() is skipped and endTransaction() still
     * runs in finally.
     */
    @Override
    public Object call() {
        dao.database.beginTransaction();
        try {
            dao.archetypeInsertAdapter.insert(entities);
            dao.database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            dao.database.endTransaction();
        }
    }
}

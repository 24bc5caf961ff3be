/*
 * Deletes feed rows whose url_hash equals the given hash by running the DAO's shared statement,
 * which FeedDaoImpl defines as a DELETE on feeds by url_hash, and returns Unit.
 */
package db.feeds;

import java.util.concurrent.Callable;

import k1.RoomDatabase;
import k1.SharedSQLiteStatement;
import kotlin.Unit;
import o1.f_2;

public class DeleteFeedByHashCallable implements Callable<Unit> {
    public final FeedDaoImpl dao;
    public final int urlHash;

    public DeleteFeedByHashCallable(FeedDaoImpl dao, int urlHash) {
        this.dao = dao;
        this.urlHash = urlHash;
    }

    @Override
    public Unit call() {
        SharedSQLiteStatement statement = dao.deleteStatement;
        f_2 acquiredStatement = statement.a();
        // The int hash is widened to long and bound to the query's single placeholder.
        acquiredStatement.g.bindLong(1, (long) urlHash);
        RoomDatabase database = dao.database;
        database.c();

        // The finally block runs whether execution succeeds or throws, so the closing database
        // call and the flag reset still happen on failure.
        try {
            acquiredStatement.g();
            dao.database.l();
            return Unit.INSTANCE;
        } finally {
            dao.database.g();
            statement = dao.deleteStatement;
            if (acquiredStatement == statement.c) {
                statement.a.set(false);
            }
        }
    }
}

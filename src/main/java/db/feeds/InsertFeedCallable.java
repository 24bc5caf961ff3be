/*
 * Writes one FeedEntity through the DAO's insert adapter, which replaces a conflicting feeds row,
 * using the same database call sequence as the delete callable, and returns Unit.
 */
package db.feeds;

import java.util.concurrent.Callable;

import kotlin.Unit;

public class InsertFeedCallable implements Callable<Unit> {
    public final FeedDaoImpl dao;
    public final FeedEntity feed;

    public InsertFeedCallable(FeedDaoImpl dao, FeedEntity feed) {
        this.dao = dao;
        this.feed = feed;
    }

    @Override
    public Unit call() {
        dao.database.c();
        try {
            dao.insertAdapter.f(feed);
            dao.database.l();
            return Unit.INSTANCE;
        } finally {
            dao.database.g();
        }
    }
}

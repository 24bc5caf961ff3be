/*
 * Runs a supplied feed query and maps its first row to a FeedEntity, or returns null when the
 * query yields no rows.
 */
package db.feeds;

import android.database.Cursor;

import java.util.concurrent.Callable;

import app.util2.CommonUtil;
import k1.RoomSqlQuery;
import m1.DBUtil;

public class FindFeedCallable implements Callable<FeedEntity> {
    public final FeedDaoImpl dao;
    public final RoomSqlQuery query;

    public FindFeedCallable(FeedDaoImpl dao, RoomSqlQuery query) {
        this.dao = dao;
        this.query = query;
    }

    @Override
    public FeedEntity call() {
        Cursor cursor = DBUtil.c(dao.database, (RoomSqlQuery) query, false, null);

        FeedEntity feed;
        try {
            // All four column indexes are resolved before the cursor moves, so the column lookups
            // run even when the result is empty.
            int hashColumn = CommonUtil.getColumnIndexOrThrow((Cursor) cursor, "url_hash");
            int dataColumn = CommonUtil.getColumnIndexOrThrow((Cursor) cursor, "byte_data");
            int dateColumn = CommonUtil.getColumnIndexOrThrow((Cursor) cursor, "cached_date");
            int versionColumn = CommonUtil.getColumnIndexOrThrow((Cursor) cursor, "library_version");
            // Only the first row is read; any further rows the query returns are ignored.
            if (cursor.moveToFirst()) {
                feed = new FeedEntity(cursor.getInt(hashColumn)
                        , cursor.getBlob(dataColumn)
                        , cursor.getLong(dateColumn)
                        , cursor.getInt(versionColumn));

            } else {
                feed = null;
            }
        } finally {
            // The cursor is closed and query.w() is called in finally, so both happen even if
            // reading the row throws.
            cursor.close();
            this.query.w();
        }
        return feed;
    }
}

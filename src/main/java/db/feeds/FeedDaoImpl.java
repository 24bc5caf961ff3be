/*
 * Holds the database together with the two prepared operations the feed callables use: an insert
 * adapter that writes a FeedEntity into feeds and replaces any conflicting row, and a shared
 * delete-by-hash statement.
 */
package db.feeds;

import java.util.concurrent.atomic.AtomicBoolean;

import k1.EntityInsertionAdapter;
import k1.RoomDatabase;
import k1.SharedSQLiteStatement;
import o1.f_2;

public final class FeedDaoImpl extends FeedDao {
    public final RoomDatabase database;
    public final EntityInsertionAdapter<FeedEntity> insertAdapter;
    public final SharedSQLiteStatement deleteStatement;

    public FeedDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new EntityInsertionAdapter<FeedEntity>(database) {
            @Override
            public void bind(f_2 statement, FeedEntity entity) {
                statement.g.bindLong(1, (long) entity.urlHash);
                // A null byteData is stored as SQL NULL; any other value is cast to a byte array
                // and bound as a blob.
                if (entity.byteData == null) {
                    statement.g.bindNull(2);
                } else {
                    statement.g.bindBlob(2, (byte[]) entity.byteData);
                }

                // Bind positions must follow the column list in createQuery: hash 1, data 2, date
                // 3, version 4.
                statement.g.bindLong(3, entity.cachedDate);
                statement.g.bindLong(4, (long) entity.libraryVersion);
            }

            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `feeds` (`url_hash`,`byte_data`,`cached_date`,`library_version`) VALUES (?,?,?,?)";
            }
        };
        new AtomicBoolean(false);
        this.deleteStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // The newlines and spaces around the SQL are part of the string but do not change
                // the statement.
                String query = "\n        DELETE FROM feeds WHERE url_hash = ?\n    ";
                return query;
            }
        };
    }
}

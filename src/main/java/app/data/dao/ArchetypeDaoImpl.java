/*
 * Holds the Room database and one insertion adapter that writes an archetype's name into the
 * `archetypes` table. ArchetypeInsertCallable and ArchetypeQueryCallable reach both through these
 * public fields and do the transaction and query work themselves.
 */
package app.data.dao;

import com.fenbevex.app.arch.data.database.entities.ArchetypeEntity;


import java.util.concurrent.atomic.AtomicBoolean;

public final class ArchetypeDaoImpl implements ArchetypeDao {

    public final androidx.room.RoomDatabase database;


    public final androidx.room.EntityInsertionAdapter<ArchetypeEntity> archetypeInsertAdapter;


    public ArchetypeDaoImpl(androidx.room.RoomDatabase database) {
        this.database = database;
        this.archetypeInsertAdapter = new androidx.room.EntityInsertionAdapter<ArchetypeEntity>(database) {
            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, ArchetypeEntity value) {
                // A null name binds SQL NULL instead of failing here, so the column's own
                // constraint decides whether such a row is accepted.
                if (value.getName() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getName());
                }
            }

            @Override
            public String createQuery() {
                // OR ABORT makes a constraint conflict fail the statement with an exception rather
                // than skip or replace the row.
                return "INSERT OR ABORT INTO `archetypes` (`name`) VALUES (?)";
            }
        };
        new AtomicBoolean(false);
    }

}

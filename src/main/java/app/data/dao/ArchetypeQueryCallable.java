/*
 * Runs a prepared query on the ArchetypeDaoImpl's database and turns each row's `name` column into
 * an ArchetypeEntity, returning the list in cursor order. The statement is given back at the end
 * of call(), not in finalize as the calculator record query does.
 */
package app.data.dao;

import android.database.Cursor;

import com.fenbevex.app.arch.data.database.entities.ArchetypeEntity;


import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class ArchetypeQueryCallable implements Callable {

    public final ArchetypeDaoImpl dao;
    public final androidx.room.RoomSQLiteQuery statement;


    public ArchetypeQueryCallable(ArchetypeDaoImpl dao, androidx.room.RoomSQLiteQuery statement) {
        this.dao = dao;
        this.statement = statement;
    }

    @Override
    public Object call() {
        final Cursor _cursor = androidx.room.util.DBUtil.query(dao.database, statement, false, null);
        try {
            // Throws before any row is read if the query's result has no `name` column, so the
            // select list must include it.
            final int _cursorIndexOfName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            // Sized to the row count so the list does not need to grow while rows are added.
            final List _result = new ArrayList(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final String _item;
                _item = _cursor.getString(_cursorIndexOfName);
                _result.add(new ArchetypeEntity(_item));
            }
            return _result;
        } finally {
            // The cursor closes first and statement.release() follows, on success and on failure alike,
            // so neither is skipped when reading a row throws.
            _cursor.close();
            statement.release();
        }
    }
}

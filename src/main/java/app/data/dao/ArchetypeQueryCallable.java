package app.data.dao;

import android.database.Cursor;

import com.fenbevex.app.arch.data.database.entities.ArchetypeEntity;

import app.util2.CommonUtil;
import k1.r_2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Maps each row's name column to an ArchetypeEntity; a query with no rows gives an empty list.
 */
public class ArchetypeQueryCallable implements Callable {

    public final ArchetypeDaoImpl dao;
    public final r_2 statement;


    public ArchetypeQueryCallable(ArchetypeDaoImpl dao, r_2 statement) {
        this.dao = dao;
        this.statement = statement;
    }

    @Override
    public Object call() {
        final Cursor _cursor = m1.b_2.c(dao.database, statement, false, null);
        try {
            final int _cursorIndexOfName = CommonUtil.getColumnIndexOrThrow(_cursor, "name");
            final List _result = new ArrayList(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final String _item;
                _item = _cursor.getString(_cursorIndexOfName);
                _result.add(new ArchetypeEntity(_item));
            }
            return _result;
        } finally {
            // The cursor closes first and statement.w() follows, on success and on failure alike,
            // so neither is skipped when reading a row throws.
            _cursor.close();
            statement.w();
        }
    }
}

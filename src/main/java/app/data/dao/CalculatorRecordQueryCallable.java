/*
 * Reads calculator records from a prepared query and rebuilds each CalculatorRecordEntity from
 * five columns. It reverses the encoding of CalculatorRecordDaoImpl's insert adapter: the ordinal
 * becomes a CalculatorType, the integer becomes a boolean, and the stored string becomes a
 * LocalDateTime through DateConverter. The cursor is closed on every exit from call(). The
 * statement is kept until finalize, so the same instance can be called again.
 */
package app.data.dao;

import android.database.Cursor;

import com.fenbevex.app.arch.data.database.entities.CalculatorRecordEntity;

import calculator.CalculatorType;
import converters.DateConverter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class CalculatorRecordQueryCallable implements Callable {

    public final CalculatorRecordDaoImpl dao;
    public final androidx.room.RoomSQLiteQuery statement;


    public CalculatorRecordQueryCallable(CalculatorRecordDaoImpl dao, androidx.room.RoomSQLiteQuery statement) {
        this.dao = dao;
        this.statement = statement;
    }

    @Override
    public Object call() {
        final Cursor _cursor = androidx.room.util.DBUtil.query(dao.database, statement, false, null);
        try {
            // Each index is looked up once before the loop. A missing column throws here, before
            // any row is read.
            final int _cursorIndexOfUid = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
            final int _cursorIndexOfType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfValue = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "value");
            final int _cursorIndexOfIsOtherPlayer = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "isOtherPlayer");
            final int _cursorIndexOfCreatedAt = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
            // Sized to the row count so the list does not need to grow.
            final List _result = new ArrayList(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final CalculatorRecordEntity _item;
                final long _tmpUid;
                _tmpUid = _cursor.getLong(_cursorIndexOfUid);
                final CalculatorType _tmpType;
                final Integer _tmp;
                // NULL is tested first, so a NULL type stays null instead of being read as a
                // number and mapped to a constant.
                if (_cursor.isNull(_cursorIndexOfType)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getInt(_cursorIndexOfType);
                }
                // The stored number indexes CalculatorType.values(): 2 gives the third constant. A
                // number outside the enum's range throws ArrayIndexOutOfBoundsException.
                _tmpType = _tmp == null ? null : CalculatorType.values()[_tmp];
                final Integer _tmpValue;
                // The same NULL test keeps a missing value as a null Integer.
                if (_cursor.isNull(_cursorIndexOfValue)) {
                    _tmpValue = null;
                } else {
                    _tmpValue = _cursor.getInt(_cursorIndexOfValue);
                }
                final boolean _tmpIsOtherPlayer;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfIsOtherPlayer);
                // Any non-zero stored number reads as true, so both 1 and 5 give true and only 0
                // gives false.
                _tmpIsOtherPlayer = _tmp_1 != 0;
                final org.threeten.bp.LocalDateTime _tmpCreatedAt;
                // createdAt must be in the form DateConverter.toDbString writes, so that fromDbString
                // can read it back.
                _tmpCreatedAt = DateConverter.fromDbString(_cursor.getString(_cursorIndexOfCreatedAt));
                _item = new CalculatorRecordEntity(_tmpUid, _tmpType, _tmpValue, _tmpIsOtherPlayer, _tmpCreatedAt);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
        }
    }


    /**
     * statement.release() is tied to finalize rather than to call(), so call() can run more than once
     * with the same statement.
     */
    @Override
    public void finalize() {
        statement.release();
    }
}

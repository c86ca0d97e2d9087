/*
 * Keeps weight entries in the SqlWeightHistory table and publishes them sorted by year, then
 * month, then day. insert writes one entry through an INSERT OR REPLACE adapter inside a
 * transaction and returns the row id SQLite reports. observeAll reruns its sorted query after each
 * change to the table and rebuilds a WeightEntry from every row, so subscribers always see the
 * full list.
 */
package app.database;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RxRoom;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import app.workout.model.WeightEntry;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class WeightHistoryDao implements RecordDao {
    /**
     * Used both for the insert transaction and for the change tracking that drives observeAll.
     */
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<WeightEntry> __insertionAdapterOfWeightEntry;

    public WeightHistoryDao(final RoomDatabase database) {
        this.__db = database;
        this.__insertionAdapterOfWeightEntry = new EntityInsertionAdapter<WeightEntry>(database) {
            @Override
            public String createQuery() {
                // No id column is listed; when the new row clashes with a unique constraint of the
                // table, REPLACE removes the old row instead of failing.
                return "INSERT OR REPLACE INTO `SqlWeightHistory` (`year`,`month`,`dayInMonth`,`weight`) VALUES (?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, WeightEntry value) {
                statement.bindLong(1, value.getYear());
                statement.bindLong(2, value.getMonth());
                // getDay feeds the dayInMonth column; observeAll reads that column back through
                // setDay.
                statement.bindLong(3, value.getDay());
                // Weight is stored as a double, so fractional values keep their decimals.
                statement.bindDouble(4, value.getWeight());
            }
        };
    }

    @Override
    public long insert(WeightEntry item) {
        __db.assertNotMainThread();
        __db.beginTransaction();
        try {
            // insertAndReturnId gives the SQLite row id of the row just written.
            long _result = __insertionAdapterOfWeightEntry.insertAndReturnId(item);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public Flowable<List<WeightEntry>> observeAll() {
        // The columns are compared as numbers, so month 3 sorts before month 11 and day 2 before
        // day 10 within the same year.
        final String _sql = "SELECT * FROM SqlWeightHistory ORDER BY year asc, month asc, dayInMonth asc";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Only SqlWeightHistory is watched; false means the query runs without a surrounding
        // transaction.
        return RxRoom.createFlowable(__db, false, new String[]{"SqlWeightHistory"}, new Callable<List<WeightEntry>>() {
            @Override
            public List<WeightEntry> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "year");
                    final int _cursorIndexOfMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "month");
                    final int _cursorIndexOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "dayInMonth");
                    final int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
                    // An empty table gives an empty list rather than null.
                    final List<WeightEntry> _result = new ArrayList<WeightEntry>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final WeightEntry _item;
                        _item = new WeightEntry();
                        final int _tmpYear;
                        _tmpYear = _cursor.getInt(_cursorIndexOfYear);
                        _item.setYear(_tmpYear);
                        final int _tmpMonth;
                        _tmpMonth = _cursor.getInt(_cursorIndexOfMonth);
                        _item.setMonth(_tmpMonth);
                        final int _tmpDay;
                        _tmpDay = _cursor.getInt(_cursorIndexOfDay);
                        _item.setDay(_tmpDay);
                        final double _tmpWeight;
                        _tmpWeight = _cursor.getDouble(_cursorIndexOfWeight);
                        _item.setWeight(_tmpWeight);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // The cursor is closed even when a column lookup throws.
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // The shared statement is released only once the callable is garbage collected.
                _statement.release();
            }
        });
    }

    /**
     * All columns are primitives, so no type converters are required.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}

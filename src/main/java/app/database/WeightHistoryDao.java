package app.database;

import android.database.Cursor;

import androidx.room.h0_2;
import androidx.room.j0_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import app.workout.model.WeightEntry;
import s0.h_2;
import s0.m_2;
import u0.b_2;
import u0.c_2;
import v0.k_2;

/**
 * Stores one WeightEntry per row in SqlWeightHistory, keyed by year, month and day.
 */
public final class WeightHistoryDao implements RecordDao {
    private final h0_2 __db;
    private final h_2<WeightEntry> __insertionAdapterOfWeightEntry;

    public WeightHistoryDao(final h0_2 database) {
        this.__db = database;
        this.__insertionAdapterOfWeightEntry = new h_2<WeightEntry>(database) {
            @Override
            public String d() {
                // There is no nullif here, so zero values are stored as they are. If a row
                // conflicts with an existing one, REPLACE overwrites the old row instead of
                // failing.
                return "INSERT OR REPLACE INTO `SqlWeightHistory` (`year`,`month`,`dayInMonth`,`weight`) VALUES (?,?,?,?)";
            }

            @Override
            public void g(k_2 statement, WeightEntry value) {
                // Bind positions must follow the column list: year, month, dayInMonth, then
                // weight.
                statement.s(1, value.getYear());
                statement.s(2, value.getMonth());
                statement.s(3, value.getDay());
                statement.c(4, value.getWeight());
            }
        };
    }

    @Override
    public long insert(WeightEntry item) {
        __db.d();
        __db.e();
        try {
            long _result = __insertionAdapterOfWeightEntry.i(item);
            __db.C();
            return _result;
        } finally {
            __db.i();
        }
    }

    @Override
    public d8.d_2<List<WeightEntry>> observeAll() {
        // Sorting by year, then month, then day returns entries oldest first, since month and day
        // only break ties within the larger unit.
        final String _sql = "SELECT * FROM SqlWeightHistory ORDER BY year asc, month asc, dayInMonth asc";
        final m_2 _statement = m_2.a(_sql, 0);
        // Only SqlWeightHistory is listed, because the query reads no other table.
        return j0_2.a(__db, false, new String[]{"SqlWeightHistory"}, new Callable<List<WeightEntry>>() {
            @Override
            public List<WeightEntry> call() throws Exception {
                final Cursor _cursor = c_2.b(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfYear = b_2.e(_cursor, "year");
                    final int _cursorIndexOfMonth = b_2.e(_cursor, "month");
                    final int _cursorIndexOfDay = b_2.e(_cursor, "dayInMonth");
                    final int _cursorIndexOfWeight = b_2.e(_cursor, "weight");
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
                        // Weight is read as a double, so fractional values survive the round trip.
                        _tmpWeight = _cursor.getDouble(_cursorIndexOfWeight);
                        _item.setWeight(_tmpWeight);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Every field maps to a plain column, so no converters are needed.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}

package app.database;

import android.database.Cursor;

import androidx.room.h0_2;
import androidx.room.j0_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import app.workout.model.ReminderSchedule;
import s0.g_2;
import s0.h_2;
import s0.m_2;
import u0.b_2;
import u0.c_2;
import v0.k_2;

/**
 * Stores ReminderSchedule rows in SqlNotificationSchedule.
 */
public final class NotificationScheduleDao implements ItemDao {
    private final h0_2 __db;
    private final h_2<ReminderSchedule> __insertionAdapterOfReminderSchedule;
    private final g_2<ReminderSchedule> __deletionAdapterOfReminderSchedule;
    private final g_2<ReminderSchedule> __updateAdapterOfReminderSchedule;

    public NotificationScheduleDao(final h0_2 database) {
        this.__db = database;
        this.__insertionAdapterOfReminderSchedule = new h_2<ReminderSchedule>(database) {
            @Override
            public String d() {
                // A createdAt value of 0 becomes NULL through nullif, so SQLite picks the id. Any
                // other value replaces the row that has that id.
                return "INSERT OR REPLACE INTO `SqlNotificationSchedule` (`id`,`hours`,`minutes`,`enabled`,`daysString`) VALUES (nullif(?, 0),?,?,?,?)";
            }

            @Override
            public void g(k_2 statement, ReminderSchedule value) {
                // The id column is filled from getCreatedAt. Bind positions must follow the column
                // list above.
                statement.s(1, value.getCreatedAt());
                statement.s(2, value.getHours());
                statement.s(3, value.getMinutes());
                final int _tmp;
                // SQLite has no boolean type, so enabled is stored as 1 or 0.
                _tmp = value.isEnabled() ? 1 : 0;
                statement.s(4, _tmp);
                if (value.getDaysString() == null) {
                    statement.x(5);
                } else {
                    statement.q(5, value.getDaysString());
                }
            }
        };
        this.__deletionAdapterOfReminderSchedule = new g_2<ReminderSchedule>(database) {
            @Override
            public String d() {
                return "DELETE FROM `SqlNotificationSchedule` WHERE `id` = ?";
            }

            @Override
            public void g(k_2 statement, ReminderSchedule value) {
                statement.s(1, value.getCreatedAt());
            }
        };
        this.__updateAdapterOfReminderSchedule = new g_2<ReminderSchedule>(database) {
            @Override
            public String d() {
                // createdAt is bound both as the new id and in the WHERE clause, so an update
                // keeps the row's id.
                return "UPDATE OR ABORT `SqlNotificationSchedule` SET `id` = ?,`hours` = ?,`minutes` = ?,`enabled` = ?,`daysString` = ? WHERE `id` = ?";
            }

            @Override
            public void g(k_2 statement, ReminderSchedule value) {
                statement.s(1, value.getCreatedAt());
                statement.s(2, value.getHours());
                statement.s(3, value.getMinutes());
                final int _tmp;
                _tmp = value.isEnabled() ? 1 : 0;
                statement.s(4, _tmp);
                if (value.getDaysString() == null) {
                    statement.x(5);
                } else {
                    statement.q(5, value.getDaysString());
                }
                statement.s(6, value.getCreatedAt());
            }
        };
    }

    @Override
    public d8.d_2<List<ReminderSchedule>> observeAll() {
        final String _sql = "SELECT * FROM SqlNotificationSchedule";
        final m_2 _statement = m_2.a(_sql, 0);
        // Only SqlNotificationSchedule is listed, because the query reads no other table.
        return j0_2.a(__db, false, new String[]{"SqlNotificationSchedule"}, new Callable<List<ReminderSchedule>>() {
            @Override
            public List<ReminderSchedule> call() throws Exception {
                final Cursor _cursor = c_2.b(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfCreatedAt = b_2.e(_cursor, "id");
                    final int _cursorIndexOfHours = b_2.e(_cursor, "hours");
                    final int _cursorIndexOfMinutes = b_2.e(_cursor, "minutes");
                    final int _cursorIndexOfEnabled = b_2.e(_cursor, "enabled");
                    final int _cursorIndexOfDaysString = b_2.e(_cursor, "daysString");
                    final List<ReminderSchedule> _result = new ArrayList<ReminderSchedule>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final ReminderSchedule _item;
                        _item = new ReminderSchedule();
                        final long _tmpCreatedAt;
                        _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
                        _item.setCreatedAt(_tmpCreatedAt);
                        final int _tmpHours;
                        _tmpHours = _cursor.getInt(_cursorIndexOfHours);
                        _item.setHours(_tmpHours);
                        final int _tmpMinutes;
                        _tmpMinutes = _cursor.getInt(_cursorIndexOfMinutes);
                        _item.setMinutes(_tmpMinutes);
                        final boolean _tmpEnabled;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfEnabled);
                        // Any nonzero value reads back as enabled, not just 1.
                        _tmpEnabled = _tmp != 0;
                        _item.setEnabled(_tmpEnabled);
                        final String _tmpDaysString;
                        // A NULL daysString is kept as null rather than being converted to an
                        // empty string.
                        if (_cursor.isNull(_cursorIndexOfDaysString)) {
                            _tmpDaysString = null;
                        } else {
                            _tmpDaysString = _cursor.getString(_cursorIndexOfDaysString);
                        }
                        _item.setDaysString(_tmpDaysString);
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

    @Override
    public void insert(ReminderSchedule item) {
        __db.d();
        __db.e();
        try {
            __updateAdapterOfReminderSchedule.h(item);
            __db.C();
        } finally {
            __db.i();
        }
    }

    @Override
    public void update(ReminderSchedule item) {
        __db.d();
        __db.e();
        try {
            __deletionAdapterOfReminderSchedule.h(item);
            __db.C();
        } finally {
            __db.i();
        }
    }

    @Override
    public void delete(ReminderSchedule item) {
        __db.d();
        __db.e();
        try {
            __insertionAdapterOfReminderSchedule.h(item);
            __db.C();
        } finally {
            __db.i();
        }
    }

    /**
     * Every field maps to a plain column, so no converters are needed.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}

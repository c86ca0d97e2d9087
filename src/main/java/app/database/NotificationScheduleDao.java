/*
 * Stores reminder schedules in the SqlNotificationSchedule table through Room and hands them out
 * as a stream that re-emits the whole table whenever it changes. The constructor builds three
 * statement adapters, for insert, delete and update, all tied to the one RoomDatabase kept in
 * __db. Each write method first checks it is off the main thread, then runs its adapter inside a
 * transaction that is marked successful only after the adapter returns. The read path rebuilds a
 * ReminderSchedule from each row, turning the stored enabled integer back into a boolean and
 * keeping a NULL daysString as null.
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

import app.workout.model.ReminderSchedule;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Each write opens and closes its own transaction, so one call commits or rolls back as a unit,
 * but two calls are never grouped together.
 */
public final class NotificationScheduleDao implements ItemDao {
    /**
     * Shared by the adapters and by every method here: it opens transactions, runs the read query
     * and tells RxRoom which table to watch.
     */
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<ReminderSchedule> __insertionAdapterOfReminderSchedule;
    /**
     * Deletes by id alone; the other fields of the item passed in play no part in which row is
     * removed.
     */
    private final EntityDeletionOrUpdateAdapter<ReminderSchedule> __deletionAdapterOfReminderSchedule;
    private final EntityDeletionOrUpdateAdapter<ReminderSchedule> __updateAdapterOfReminderSchedule;

    public NotificationScheduleDao(final RoomDatabase database) {
        this.__db = database;
        this.__insertionAdapterOfReminderSchedule = new EntityInsertionAdapter<ReminderSchedule>(database) {
            @Override
            public String createQuery() {
                // An id of 0 becomes NULL through nullif, so SQLite picks the id. Any
                // other value replaces the row that has that id.
                return "INSERT OR REPLACE INTO `SqlNotificationSchedule` (`id`,`hours`,`minutes`,`enabled`,`daysString`) VALUES (nullif(?, 0),?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, ReminderSchedule value) {
                // The id column is filled from getId. Bind positions must follow the column
                // list above.
                statement.bindLong(1, value.getId());
                statement.bindLong(2, value.getHours());
                statement.bindLong(3, value.getMinutes());
                // enabled is stored as an integer, true as 1 and false as 0; observeAll turns any
                // non-zero value back into true.
                final int _tmp;
                _tmp = value.getEnabled() ? 1 : 0;
                statement.bindLong(4, _tmp);
                // A null days string is stored as SQL NULL rather than as text, and observeAll
                // reads a NULL back as null.
                if (value.getDays() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getDays());
                }
            }
        };
        this.__deletionAdapterOfReminderSchedule = new EntityDeletionOrUpdateAdapter<ReminderSchedule>(database) {
            @Override
            public String createQuery() {
                // If no row has the item's id, nothing is deleted and no error is raised.
                return "DELETE FROM `SqlNotificationSchedule` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, ReminderSchedule value) {
                statement.bindLong(1, value.getId());
            }
        };
        this.__updateAdapterOfReminderSchedule = new EntityDeletionOrUpdateAdapter<ReminderSchedule>(database) {
            @Override
            public String createQuery() {
                // The id is bound both as the new id and in the WHERE clause, so an update
                // keeps the row's id.
                return "UPDATE OR ABORT `SqlNotificationSchedule` SET `id` = ?,`hours` = ?,`minutes` = ?,`enabled` = ?,`daysString` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, ReminderSchedule value) {
                statement.bindLong(1, value.getId());
                statement.bindLong(2, value.getHours());
                statement.bindLong(3, value.getMinutes());
                final int _tmp;
                _tmp = value.getEnabled() ? 1 : 0;
                statement.bindLong(4, _tmp);
                if (value.getDays() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getDays());
                }
                // Position 6 is the WHERE id, so an item whose id is not in the table changes no
                // rows instead of creating one.
                statement.bindLong(6, value.getId());
            }
        };
    }

    @Override
    public Flowable<List<ReminderSchedule>> observeAll() {
        // There is no ORDER BY, so rows arrive in whatever order SQLite returns them.
        final String _sql = "SELECT * FROM SqlNotificationSchedule";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // The table name array makes RxRoom run the callable again after each write to
        // SqlNotificationSchedule; false means the read is not wrapped in a transaction.
        return RxRoom.createFlowable(__db, false, new String[]{"SqlNotificationSchedule"}, new Callable<List<ReminderSchedule>>() {
            @Override
            public List<ReminderSchedule> call() throws Exception {
                // The same acquired statement is reused each time the callable runs, so every
                // emission is a fresh read of the table.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // getColumnIndexOrThrow throws if a column is missing; the finally block below
                    // still closes the cursor in that case.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfHours = CursorUtil.getColumnIndexOrThrow(_cursor, "hours");
                    final int _cursorIndexOfMinutes = CursorUtil.getColumnIndexOrThrow(_cursor, "minutes");
                    final int _cursorIndexOfEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "enabled");
                    final int _cursorIndexOfDaysString = CursorUtil.getColumnIndexOrThrow(_cursor, "daysString");
                    // An empty table yields an empty list, not null.
                    final List<ReminderSchedule> _result = new ArrayList<ReminderSchedule>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final ReminderSchedule _item;
                        _item = new ReminderSchedule();
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        _item.setId(_tmpId);
                        final int _tmpHours;
                        _tmpHours = _cursor.getInt(_cursorIndexOfHours);
                        _item.setHours(_tmpHours);
                        final int _tmpMinutes;
                        _tmpMinutes = _cursor.getInt(_cursorIndexOfMinutes);
                        _item.setMinutes(_tmpMinutes);
                        final boolean _tmpEnabled;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfEnabled);
                        // For example, a stored enabled value of 2 reads back as true and 0 as
                        // false.
                        _tmpEnabled = _tmp != 0;
                        _item.setEnabled(_tmpEnabled);
                        final String _tmpDaysString;
                        if (_cursor.isNull(_cursorIndexOfDaysString)) {
                            _tmpDaysString = null;
                        } else {
                            _tmpDaysString = _cursor.getString(_cursorIndexOfDaysString);
                        }
                        _item.setDays(_tmpDaysString);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // The statement is released when the callable is garbage collected, not when a
                // subscriber cancels.
                _statement.release();
            }
        });
    }

    @Override
    public void insert(ReminderSchedule item) {
        // Room raises an error here if called on the main thread, unless the database was built to
        // allow main-thread queries.
        __db.assertNotMainThread();
        __db.beginTransaction();
        try {
            // The id that SQLite assigns is not written back into item; insert returns nothing.
            __insertionAdapterOfReminderSchedule.insert(item);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void update(ReminderSchedule item) {
        __db.assertNotMainThread();
        __db.beginTransaction();
        try {
            // handle returns the number of rows changed, which this method discards.
            __updateAdapterOfReminderSchedule.handle(item);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void delete(ReminderSchedule item) {
        __db.assertNotMainThread();
        __db.beginTransaction();
        try {
            __deletionAdapterOfReminderSchedule.handle(item);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Every column maps to a primitive or a String, so no type converters are needed.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}

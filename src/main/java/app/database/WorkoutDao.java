/*
 * Persists workouts in SqlMyWorkout and their exercises in SqlMyWorkoutExercise, linked by each
 * exercise's myWorkoutId, and reads them back as WorkoutSession objects that pair a NamedEntry
 * with its exercise list. A read makes a first pass over the workout cursor to gather each
 * distinct id into a LongSparseArray of empty lists; loadExercises then fills those lists with one
 * IN query per batch of up to 999 ids, and a second pass over the same cursor builds the sessions.
 * Single-statement writes each run in their own transaction, while saveWorkout wraps the inherited
 * super.saveWorkout so all of its steps commit or roll back together.
 */
package app.database;

import android.database.Cursor;

import androidx.collection.LongSparseArray;
import androidx.room.RoomDatabase;
import androidx.room.RxRoom;

import io.reactivex.Single;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import app.workout.model.NamedEntry;
import app.workout.model.SessionSummary;
import androidx.room.EmptyResultSetException;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class WorkoutDao extends WorkoutRepository {
    private final RoomDatabase __db;
    /**
     * Insert adapter that overwrites an existing row with the same non-zero id.
     */
    private final EntityInsertionAdapter<NamedEntry> __insertionAdapterOfNamedEntry;

    private final EntityDeletionOrUpdateAdapter<NamedEntry> __deletionAdapterOfNamedEntry;

    private final EntityDeletionOrUpdateAdapter<NamedEntry> __updateAdapterOfNamedEntry;

    /**
     * Insert adapter using OR FAIL; createNewWorkout uses it, so a clashing id raises a constraint
     * error instead of replacing a workout.
     */
    private final EntityInsertionAdapter<NamedEntry> __insertionAdapterOfNamedEntry_1;

    /**
     * Writes exercise rows; a non-zero id replaces the existing exercise with that id.
     */
    private final EntityInsertionAdapter<SessionSummary> __insertionAdapterOfSessionSummary;

    /**
     * A reusable compiled statement that deleteWorkoutById acquires and releases around each use.
     */
    private final SharedSQLiteStatement deleteExercisesStatement;

    public WorkoutDao(final RoomDatabase __db) {
        // The parameter has the same name as the field, so this. is needed to assign the field.
        this.__db = __db;
        this.__insertionAdapterOfNamedEntry = new EntityInsertionAdapter<NamedEntry>(__db) {
            @Override
            public String createQuery() {
                // nullif turns an id of 0 into NULL, so SQLite assigns a fresh id. Any
                // other value is used as the id as given, and REPLACE overwrites an existing row
                // with that id. For example, 0 creates a new row, while 5 replaces row 5.
                return "INSERT OR REPLACE INTO `SqlMyWorkout` (`id`,`name`) VALUES (nullif(?, 0),?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, NamedEntry value) {
                // The id column is taken from getId. A null name is bound as SQL NULL
                // rather than as a string.
                statement.bindLong(1, value.getId());
                if (value.getName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getName());
                }
            }
        };
        this.__deletionAdapterOfNamedEntry = new EntityDeletionOrUpdateAdapter<NamedEntry>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `SqlMyWorkout` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, NamedEntry value) {
                statement.bindLong(1, value.getId());
            }
        };
        this.__updateAdapterOfNamedEntry = new EntityDeletionOrUpdateAdapter<NamedEntry>(__db) {
            @Override
            public String createQuery() {
                // The id is bound both as the new id and in the WHERE clause, so an update
                // can never move a row to a different id.
                return "UPDATE OR ABORT `SqlMyWorkout` SET `id` = ?,`name` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, NamedEntry value) {
                statement.bindLong(1, value.getId());
                if (value.getName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getName());
                }
                statement.bindLong(3, value.getId());
            }
        };
        this.__insertionAdapterOfNamedEntry_1 = new EntityInsertionAdapter<NamedEntry>(__db) {
            @Override
            public String createQuery() {
                // Worked case: id 0 becomes NULL and SQLite assigns a new id, while id 5 for an
                // existing row 5 makes the insert fail rather than overwrite it.
                return "INSERT OR FAIL INTO `SqlMyWorkout` (`id`,`name`) VALUES (nullif(?, 0),?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, NamedEntry value) {
                statement.bindLong(1, value.getId());
                if (value.getName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getName());
                }
            }
        };
        this.__insertionAdapterOfSessionSummary = new EntityInsertionAdapter<SessionSummary>(__db) {
            @Override
            public String createQuery() {
                // The bind positions below must follow this column list.
                return "INSERT OR REPLACE INTO `SqlMyWorkoutExercise` (`id`,`myWorkoutId`,`orderNumber`,`name`,`repetitions`,`time`) VALUES (nullif(?, 0),?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, SessionSummary value) {
                statement.bindLong(1, value.getId());
                // myWorkoutId is the key loadExercises groups by; it is written as given, with no
                // check here that the workout exists.
                statement.bindLong(2, value.getMyWorkoutId());
                statement.bindLong(3, value.getOrderNumber());
                if (value.getName() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getName());
                }
                statement.bindLong(5, value.getRepetitions());
                statement.bindLong(6, value.getTime());
            }
        };
        this.deleteExercisesStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Removes every exercise whose myWorkoutId equals the bound value; the parentheses
                // around the placeholder change nothing.
                final String _query = "DELETE from SqlMyWorkoutExercise WHERE myWorkoutId = (?)";
                return _query;
            }
        };
    }

    @Override
    public long createNewWorkout(NamedEntry workout) {
        __db.assertNotMainThread();
        __db.beginTransaction();
        try {
            // With an id of 0 this returns the id SQLite assigned, which callers can use as the
            // myWorkoutId of new exercises.
            long _result = __insertionAdapterOfNamedEntry_1.insertAndReturnId(workout);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public int updateWorkout(NamedEntry item) {
        __db.assertNotMainThread();
        __db.beginTransaction();
        try {
            int _total = 0;
            // handle returns the rows changed, so the result is 0 when no row has the item's id.
            _total += __updateAdapterOfNamedEntry.handle(item);
            __db.setTransactionSuccessful();
            return _total;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public int deleteWorkout(NamedEntry item) {
        __db.assertNotMainThread();
        __db.beginTransaction();
        try {
            int _total = 0;
            // The result counts deleted workout rows only; exercise rows with that myWorkoutId are
            // not touched by this statement.
            _total += __deletionAdapterOfNamedEntry.handle(item);
            __db.setTransactionSuccessful();
            return _total;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public Flowable<List<WorkoutSession>> getWorkouts() {
        final String _sql = "SELECT * from SqlMyWorkout";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Both tables are watched, so a change to exercises alone also makes the list re-emit;
        // true asks RxRoom to run the read inside a transaction.
        return RxRoom.createFlowable(__db, true, new String[]{"SqlMyWorkoutExercise", "SqlMyWorkout"}, new Callable<List<WorkoutSession>>() {
            @Override
            public List<WorkoutSession> call() throws Exception {
                // The workout query and the exercise queries in loadExercises run in one
                // transaction, so both read the same state of the database.
                __db.beginTransaction();
                try {
                    final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
                    try {
                        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                        final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                        final LongSparseArray<ArrayList<SessionSummary>> _collectionMyWorkoutExerciseSummary = new LongSparseArray<ArrayList<SessionSummary>>();
                        // First pass: each workout id gets one empty list, and a repeated id
                        // reuses the list already stored.
                        while (_cursor.moveToNext()) {
                            final long _key = _cursor.getLong(_cursorIndexOfId);
                            if (_collectionMyWorkoutExerciseSummary.get(_key) == null) {
                                _collectionMyWorkoutExerciseSummary.put(_key, new ArrayList<SessionSummary>());
                            }
                        }
                        // Moves the cursor back before the first row so the second pass starts
                        // from the beginning again.
                        _cursor.moveToPosition(-1);
                        // Must run between the two passes: it fills the lists created in the first
                        // pass, which the second pass then attaches to the sessions.
                        loadExercises(_collectionMyWorkoutExerciseSummary);
                        final List<WorkoutSession> _result = new ArrayList<WorkoutSession>(_cursor.getCount());
                        while (_cursor.moveToNext()) {
                            final NamedEntry _item;
                            // The workout is null only when both id and name are NULL; a session
                            // is still added with that null workout.
                            if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfName)) {
                                _item = null;
                            } else {
                                _item = new NamedEntry();
                                final long _tmpId;
                                _tmpId = _cursor.getLong(_cursorIndexOfId);
                                _item.setId(_tmpId);
                                final String _tmpName;
                                if (_cursor.isNull(_cursorIndexOfName)) {
                                    _tmpName = null;
                                } else {
                                    _tmpName = _cursor.getString(_cursorIndexOfName);
                                }
                                _item.setName(_tmpName);
                            }
                            ArrayList<SessionSummary> _tmpExercisesCollection = null;
                            // A missing list is replaced by a new empty one, so every session gets
                            // a non-null exercises list.
                            final ArrayList<SessionSummary> _tmp = _collectionMyWorkoutExerciseSummary.get(_cursor.getLong(_cursorIndexOfId));
                            if (_tmp != null) {
                                _tmpExercisesCollection = _tmp;
                            } else {
                                _tmpExercisesCollection = new ArrayList<SessionSummary>();
                            }
                            final WorkoutSession _item_1 = new WorkoutSession();
                            _item_1.setWorkout(_item);
                            _item_1.setExercises(_tmpExercisesCollection);
                            _result.add(_item_1);
                        }
                        // Marking success commits nothing new; the transaction only keeps the
                        // reads consistent.
                        __db.setTransactionSuccessful();
                        return _result;
                    } finally {
                        _cursor.close();
                    }
                } finally {
                    __db.endTransaction();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public Single<WorkoutSession> getWorkoutByName(String name) {
        // Matches the name exactly; a null name binds NULL, and name = NULL matches no row in SQL,
        // so the Single fails with EmptyResultSetException.
        final String _sql = "SELECT * FROM SqlMyWorkout WHERE name = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (name == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, name);
        }
        // createSingle runs the query once per subscription and does not watch the tables, so
        // later changes are not emitted.
        return RxRoom.createSingle(new Callable<WorkoutSession>() {
            @Override
            public WorkoutSession call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final LongSparseArray<ArrayList<SessionSummary>> _collectionMyWorkoutExerciseSummary = new LongSparseArray<ArrayList<SessionSummary>>();
                    // Ids are collected from every matching row, so exercises are loaded for all
                    // of them even though only the first row is returned.
                    while (_cursor.moveToNext()) {
                        final long _key = _cursor.getLong(_cursorIndexOfId);
                        if (_collectionMyWorkoutExerciseSummary.get(_key) == null) {
                            _collectionMyWorkoutExerciseSummary.put(_key, new ArrayList<SessionSummary>());
                        }
                    }
                    _cursor.moveToPosition(-1);
                    loadExercises(_collectionMyWorkoutExerciseSummary);
                    final WorkoutSession _result;
                    // Only the first matching row is used; when several workouts share the name,
                    // the rest are dropped.
                    if (_cursor.moveToFirst()) {
                        final NamedEntry _item;
                        if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfName)) {
                            _item = null;
                        } else {
                            _item = new NamedEntry();
                            final long _tmpId;
                            _tmpId = _cursor.getLong(_cursorIndexOfId);
                            _item.setId(_tmpId);
                            final String _tmpName;
                            if (_cursor.isNull(_cursorIndexOfName)) {
                                _tmpName = null;
                            } else {
                                _tmpName = _cursor.getString(_cursorIndexOfName);
                            }
                            _item.setName(_tmpName);
                        }
                        ArrayList<SessionSummary> _tmpExercisesCollection = null;
                        final ArrayList<SessionSummary> _tmp = _collectionMyWorkoutExerciseSummary.get(_cursor.getLong(_cursorIndexOfId));
                        if (_tmp != null) {
                            _tmpExercisesCollection = _tmp;
                        } else {
                            _tmpExercisesCollection = new ArrayList<SessionSummary>();
                        }
                        _result = new WorkoutSession();
                        _result.setWorkout(_item);
                        _result.setExercises(_tmpExercisesCollection);
                    } else {
                        _result = null;
                    }
                    // A Single cannot emit null, so an empty result becomes an error carrying the
                    // query text.
                    if (_result == null) {
                        throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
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
    public List<Long> insertExercises(List<SessionSummary> exercises) {
        __db.assertNotMainThread();
        __db.beginTransaction();
        try {
            // Returns one row id per exercise in the order given; an exercise with id 0 gets a
            // newly assigned id.
            List<Long> _result = __insertionAdapterOfSessionSummary.insertAndReturnIdsList(exercises);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    // Fills each workout's exercise list; keys are queried in batches of at most 999 arguments.
    private void loadExercises(
            final LongSparseArray<ArrayList<SessionSummary>> _map) {
        // An empty map means no workouts were found, so no query is run.
        if (_map.isEmpty()) {
            return;
        }
        // 999 is SQLite's long-standing default limit on bound parameters. For example, 2500 ids
        // are split into batches of 999, 999 and 502, each handled by a recursive call.
        if (_map.size() > 999) {
            LongSparseArray<ArrayList<SessionSummary>> _tmpInnerMap = new LongSparseArray<ArrayList<SessionSummary>>(999);
            int _tmpIndex = 0;
            int _mapIndex = 0;
            final int _limit = _map.size();
            while (_mapIndex < _limit) {
                // The batch holds the same list objects as _map, so filling a batch fills the
                // caller's lists.
                _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
                _mapIndex++;
                _tmpIndex++;
                if (_tmpIndex == 999) {
                    loadExercises(_tmpInnerMap);
                    _tmpInnerMap = new LongSparseArray<ArrayList<SessionSummary>>(999);
                    _tmpIndex = 0;
                }
            }
            // Sends the last partial batch; without this, up to 998 trailing ids would keep empty
            // exercise lists.
            if (_tmpIndex > 0) {
                loadExercises(_tmpInnerMap);
            }
            return;
        }
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT `id`,`myWorkoutId`,`orderNumber`,`name`,`repetitions`,`time` FROM `SqlMyWorkoutExercise` WHERE `myWorkoutId` IN (");
        final int _inputSize = _map.size();
        // One placeholder per key, so three workouts produce IN (?,?,?).
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        // Binds the keys in the sparse array's index order, which matches the placeholders one for
        // one.
        for (int i = 0; i < _map.size(); i++) {
            final long _item = _map.keyAt(i);
            _stmt.bindLong(_argIndex, _item);
            _argIndex++;
        }
        final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
        try {
            final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "myWorkoutId");
            // If the column is absent the lists stay empty, and the finally block still closes the
            // cursor.
            if (_itemKeyIndex == -1) {
                return;
            }
            // Fixed indices that follow the column order of the SELECT built above.
            final int _cursorIndexOfId = 0;
            final int _cursorIndexOfMyWorkoutId = 1;
            final int _cursorIndexOfOrderNumber = 2;
            final int _cursorIndexOfName = 3;
            final int _cursorIndexOfRepetitions = 4;
            final int _cursorIndexOfTime = 5;
            while (_cursor.moveToNext()) {
                // Rows whose myWorkoutId has no list in this map are skipped.
                final ArrayList<SessionSummary> _tmpRelation = _map.get(_cursor.getLong(_itemKeyIndex));
                if (_tmpRelation != null) {
                    final SessionSummary _item_1 = new SessionSummary();
                    final long _tmpId;
                    _tmpId = _cursor.getLong(_cursorIndexOfId);
                    _item_1.setId(_tmpId);
                    final long _tmpMyWorkoutId;
                    _tmpMyWorkoutId = _cursor.getLong(_cursorIndexOfMyWorkoutId);
                    _item_1.setMyWorkoutId(_tmpMyWorkoutId);
                    final int _tmpOrderNumber;
                    _tmpOrderNumber = _cursor.getInt(_cursorIndexOfOrderNumber);
                    _item_1.setOrderNumber(_tmpOrderNumber);
                    final String _tmpName;
                    if (_cursor.isNull(_cursorIndexOfName)) {
                        _tmpName = null;
                    } else {
                        _tmpName = _cursor.getString(_cursorIndexOfName);
                    }
                    _item_1.setName(_tmpName);
                    final int _tmpRepetitions;
                    _tmpRepetitions = _cursor.getInt(_cursorIndexOfRepetitions);
                    _item_1.setRepetitions(_tmpRepetitions);
                    final int _tmpTime;
                    _tmpTime = _cursor.getInt(_cursorIndexOfTime);
                    _item_1.setTime(_tmpTime);
                    // Exercises are appended in the order SQLite returns them; orderNumber is
                    // stored on each item but not used for sorting.
                    _tmpRelation.add(_item_1);
                }
            }
        } finally {
            _cursor.close();
        }
    }

    @Override
    public int saveWorkout(NamedEntry item, List<SessionSummary> exercises) {
        // super.saveWorkout runs between beginTransaction and setTransactionSuccessful. If it
        // throws, setTransactionSuccessful is skipped and endTransaction still runs.
        __db.beginTransaction();
        try {
            int _result = super.saveWorkout(item, exercises);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public int deleteWorkoutById(long id) {
        __db.assertNotMainThread();
        // The id is bound to the myWorkoutId placeholder. The returned count covers
        // exercise rows only.
        final SupportSQLiteStatement _stmt = deleteExercisesStatement.acquire();
        int _argIndex = 1;
        // The id is bound before the transaction opens; the transaction only surrounds the delete
        // itself.
        _stmt.bindLong(_argIndex, id);
        __db.beginTransaction();
        try {
            // Returns how many exercise rows were deleted, 0 when the workout had none.
            int _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
            // The statement is handed back in finally, so this happens even when the delete throws.
            deleteExercisesStatement.release(_stmt);
        }
    }

    /**
     * All columns are primitives or strings, so no type converters are needed.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}

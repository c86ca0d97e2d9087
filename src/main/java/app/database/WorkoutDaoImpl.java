/*
 * Stores and reads finished workouts in the SqlWorkout table and finished program days in
 * SqlDoneProgramDay, all through one RoomDatabase. The constructor builds two insertion adapters
 * whose bind methods copy entity fields into numbered statement slots in the same order as each
 * INSERT's column list. Reads wrap a cursor loop in a Callable handed to RxRoom: the Flowable
 * queries re-run whenever their table changes, while findByProgram emits once. A BodyPart value is
 * written and read as its constant name through a pair of switch-based converters. Writes run
 * inside transactions, and saveDoneProgram wraps the superclass's logic in one transaction.
 */
package app.database;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RxRoom;

import app.workout.model.ProgramWorkout;
import app.workout.model.WorkoutResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import app.util.BodyPart;

import app.fitness.workout.WorkoutProgram;

import io.reactivex.Flowable;
import io.reactivex.Single;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class WorkoutDaoImpl extends DoneDayRepository {
	/**
	 * The same database serves every query, insert and transaction in this class, so all of them
	 * see one connection's view of the data.
	 */
	private final RoomDatabase __db;

	/**
	 * Built once in the constructor and reused for every insert into SqlWorkout.
	 */
	private final EntityInsertionAdapter<WorkoutResult> __insertionAdapterOfSqlWorkout;
	private final EntityInsertionAdapter<ProgramWorkout> __insertionAdapterOfProgramWorkout;
	public WorkoutDaoImpl(final RoomDatabase __db) {
		this.__db = __db;
		this.__insertionAdapterOfSqlWorkout = new EntityInsertionAdapter<WorkoutResult>(__db) {
			@Override
			public void bind(final SupportSQLiteStatement stmt, final WorkoutResult value) {
				// Slot numbers must match the order of the column list in createQuery; moving one
				// field shifts every later column.
				stmt.bindLong(1, value.getId());
				if (value.getName() == null) {
					stmt.bindNull(2);
				} else {
					stmt.bindString(2, value.getName());
				}
				if (value.getBodyGroup() == null) {
					stmt.bindNull(3);
				} else {
					stmt.bindString(3, value.getBodyGroup());
				}
				if (value.getProgram() == null) {
					stmt.bindNull(4);
				} else {
					stmt.bindString(4, value.getProgram());
				}
				// SQLite has no boolean type, so completion is stored as 1 for true and 0 for
				// false, and read back as nonzero meaning true.
				final int _tmp = value.getCompleted() ? 1 : 0;
				stmt.bindLong(5, _tmp);
				stmt.bindLong(6, value.getDuration());
				stmt.bindDouble(7, value.getCalories());
				stmt.bindLong(8, value.getExerciseCount());
				stmt.bindLong(9, value.getDate());
				// The enum goes through bodyGroupToString, so slot 10 holds its constant name, for
				// example ARMS becomes "ARMS", or NULL when no value is set.
				final String _tmp_1 = WorkoutDaoImpl.this.bodyGroupToString(value.getBodyGroupValue());
				if (_tmp_1 == null) {
					stmt.bindNull(10);
				} else {
					stmt.bindString(10, _tmp_1);
				}
			}

			@Override
			public String createQuery() {
				// OR REPLACE makes a row that clashes on a key replace the old one instead of
				// failing, and nullif(?, 0) sends an id of 0 as NULL, so an entity with no id set
				// does not carry 0 into the table as its key.
				return "INSERT OR REPLACE INTO `SqlWorkout` (`id`,`name`,`bodyGroup`,`program`,`isCompleted`,`duration`,`calories`,`exercisesAmount`,`date`,`bodyGrouoValue`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
			}
		};
		this.__insertionAdapterOfProgramWorkout = new EntityInsertionAdapter<ProgramWorkout>(__db) {
			@Override
			public void bind(final SupportSQLiteStatement stmt, final ProgramWorkout value) {
				if (value.getProgram() == null) {
					stmt.bindNull(1);
				} else {
					stmt.bindString(1, value.getProgram());
				}
				if (value.getWorkout() == null) {
					stmt.bindNull(2);
				} else {
					stmt.bindString(2, value.getWorkout());
				}
			}

			@Override
			public String createQuery() {
				// With OR REPLACE, saving the same program and workout pair again replaces the
				// existing row rather than raising a constraint error, if a key covers these
				// columns.
				return "INSERT OR REPLACE INTO `SqlDoneProgramDay` (`programName`,`workoutName`) VALUES (?,?)";
			}
		};
	}

	/**
	 * Null passes through as null; any constant missing from the switch throws, so adding a
	 * BodyPart constant without a case here makes its inserts fail.
	 */
	private String bodyGroupToString(BodyPart _value) {
		if (_value == null) {
			return null;
		}
		switch(_value) {
			case BODY: return "BODY";
			case ARMS: return "ARMS";
			case CHEST: return "CHEST";
			case SHOULDERS: return "SHOULDERS";
			case BUTT: return "BUTT";
			case WEIGHTLOSS: return "WEIGHTLOSS";
			case BEACH: return "BEACH";
			case BIKINI: return "BIKINI";
			case ABS: return "ABS";
			case STRETCHING: return "STRETCHING";
			case LEGS: return "LEGS";
			default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
		}
	}

	/**
	 * Inverse of bodyGroupToString: the text must match a constant name exactly, case included, or
	 * an IllegalArgumentException is thrown, which ends a read of SqlWorkout with an error.
	 */
	private BodyPart stringToBodyGroup(String _value) {
		if (_value == null) {
			return null;
		}
		switch(_value) {
			case "BODY": return BodyPart.BODY;
			case "ARMS": return BodyPart.ARMS;
			case "CHEST": return BodyPart.CHEST;
			case "SHOULDERS": return BodyPart.SHOULDERS;
			case "BUTT": return BodyPart.BUTT;
			case "WEIGHTLOSS": return BodyPart.WEIGHTLOSS;
			case "BEACH": return BodyPart.BEACH;
			case "BIKINI": return BodyPart.BIKINI;
			case "ABS": return BodyPart.ABS;
			case "STRETCHING": return BodyPart.STRETCHING;
			case "LEGS": return BodyPart.LEGS;
			default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
		}
	}

	// This DAO needs no type converters.
	public static List<Class<?>> getRequiredConverters() {
		return Collections.emptyList();
	}

	@Override
	public Flowable<List<WorkoutResult>> observeDoneWorkouts() {
		final String _sql = "SELECT * FROM SqlWorkout";
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
		// Naming SqlWorkout as the observed table makes the Flowable run the callable again after
		// each change to that table and emit a fresh full list.
		return RxRoom.createFlowable(__db, false, new String[]{"SqlWorkout"}, new Callable<List<WorkoutResult>>() {
			@Override
			public List<WorkoutResult> call() throws Exception {
				final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
				try {
					// Column indexes are looked up once by name before the loop, so SELECT * works
					// regardless of column order, and a missing column throws at once.
					final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
					final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
					final int _cursorIndexOfBodyGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "bodyGroup");
					final int _cursorIndexOfProgram = CursorUtil.getColumnIndexOrThrow(_cursor, "program");
					final int _cursorIndexOfCompleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isCompleted");
					final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
					final int _cursorIndexOfCalories = CursorUtil.getColumnIndexOrThrow(_cursor, "calories");
					final int _cursorIndexOfExerciseCount = CursorUtil.getColumnIndexOrThrow(_cursor, "exercisesAmount");
					final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
					final int _cursorIndexOfBodyGroupValue = CursorUtil.getColumnIndexOrThrow(_cursor, "bodyGrouoValue");
					// The list is sized to the row count, and an empty table yields an empty list,
					// not null.
					final List<WorkoutResult> _result = new ArrayList<WorkoutResult>(_cursor.getCount());
					while(_cursor.moveToNext()) {
						final WorkoutResult _item;
						_item = new WorkoutResult();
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
						final String _tmpBodyGroup;
						if (_cursor.isNull(_cursorIndexOfBodyGroup)) {
							_tmpBodyGroup = null;
						} else {
							_tmpBodyGroup = _cursor.getString(_cursorIndexOfBodyGroup);
						}
						_item.setBodyGroup(_tmpBodyGroup);
						final String _tmpProgram;
						if (_cursor.isNull(_cursorIndexOfProgram)) {
							_tmpProgram = null;
						} else {
							_tmpProgram = _cursor.getString(_cursorIndexOfProgram);
						}
						_item.setProgram(_tmpProgram);
						final boolean _tmpCompleted;
						final int _tmp;
						_tmp = _cursor.getInt(_cursorIndexOfCompleted);
						_tmpCompleted = _tmp != 0;
						_item.setCompleted(_tmpCompleted);
						final long _tmpDuration;
						_tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
						_item.setDuration(_tmpDuration);
						final double _tmpCalories;
						_tmpCalories = _cursor.getDouble(_cursorIndexOfCalories);
						_item.setCalories(_tmpCalories);
						final int _tmpExerciseCount;
						_tmpExerciseCount = _cursor.getInt(_cursorIndexOfExerciseCount);
						_item.setExerciseCount(_tmpExerciseCount);
						final long _tmpDate;
						_tmpDate = _cursor.getLong(_cursorIndexOfDate);
						_item.setDate(_tmpDate);
						final BodyPart _tmpBodyGroupValue;
						final String _tmp_1;
						_tmp_1 = _cursor.getString(_cursorIndexOfBodyGroupValue);
						_tmpBodyGroupValue = stringToBodyGroup(_tmp_1);
						_item.setBodyGroupValue(_tmpBodyGroupValue);
						_result.add(_item);
					}
					return _result;
				} finally {
					// Closing in finally frees the cursor even when a converter throws partway
					// through the rows.
					_cursor.close();
				}
			}

			@Override
			protected void finalize() {
				// The pooled statement is handed back only when the callable object is finalized,
				// because the Flowable may run the same statement many times.
				_statement.release();
			}
		});
	}

	@Override
	public Single<List<ProgramWorkout>> findByProgram(final String program) {
		// The program is bound as a parameter rather than joined into the SQL; a null program
		// binds NULL, and since NULL never equals anything in SQL, the result is then an empty
		// list.
		final String _sql = "SELECT * FROM SqlDoneProgramDay WHERE programName = (?)";
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
		int _argIndex = 1;
		if (program == null) {
			_statement.bindNull(_argIndex);
		} else {
			_statement.bindString(_argIndex, program);
		}
		// The statement is bound once here and the Callable runs only on subscription, so each
		// subscription repeats the same bound query.
		return RxRoom.createSingle(new Callable<List<ProgramWorkout>>() {
			@Override
			public List<ProgramWorkout> call() throws Exception {
				final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
				try {
					final int _cursorIndexOfProgram = CursorUtil.getColumnIndexOrThrow(_cursor, "programName");
					final int _cursorIndexOfWorkout = CursorUtil.getColumnIndexOrThrow(_cursor, "workoutName");
					final List<ProgramWorkout> _result = new ArrayList<ProgramWorkout>(_cursor.getCount());
					while(_cursor.moveToNext()) {
						final ProgramWorkout _item;
						_item = new ProgramWorkout();
						final String _tmpProgram;
						if (_cursor.isNull(_cursorIndexOfProgram)) {
							_tmpProgram = null;
						} else {
							_tmpProgram = _cursor.getString(_cursorIndexOfProgram);
						}
						_item.setProgram(_tmpProgram);
						final String _tmpWorkout;
						if (_cursor.isNull(_cursorIndexOfWorkout)) {
							_tmpWorkout = null;
						} else {
							_tmpWorkout = _cursor.getString(_cursorIndexOfWorkout);
						}
						_item.setWorkout(_tmpWorkout);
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
	public Flowable<List<DoneStat>> observeProgress() {
		// Grouping gives one row per distinct programName with its number of done days, for
		// example three rows for "A" and one for "B" become ("A", 3) and ("B", 1); count ignores
		// NULL names.
		final String _sql = "SELECT count(programName) AS count,programName FROM SqlDoneProgramDay group by programName";
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
		// The true flag marks the query as run in a transaction, which the callable matches by
		// opening one around its cursor.
		return RxRoom.createFlowable(__db, true, new String[]{"SqlDoneProgramDay"}, new Callable<List<DoneStat>>() {
			@Override
			public List<DoneStat> call() throws Exception {
				__db.beginTransaction();
				try {
					final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
					try {
						final List<DoneStat> _result = new ArrayList<DoneStat>(_cursor.getCount());
						while(_cursor.moveToNext()) {
							final DoneStat _item;
							_item = new DoneStat();
							final int _tmpCount;
							// Columns are read by position, so index 0 is count and index 1 is
							// programName; reordering the SELECT list breaks this mapping.
							_tmpCount = _cursor.getInt(0);
							_item.setCount(_tmpCount);
							final String _tmpName;
							if (_cursor.isNull(1)) {
								_tmpName = null;
							} else {
								_tmpName = _cursor.getString(1);
							}
							_item.setName(_tmpName);
							_result.add(_item);
						}
						// Marking success only after every row is read means an exception midway
						// ends the transaction without committing it.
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
	public long insertWorkoutDone(final WorkoutResult mapResult) {
		// Checked before beginTransaction so the blocking insert is refused while a suspending
		// transaction is open on this database.
		__db.assertNotSuspendingTransaction();
		__db.beginTransaction();
		try {
			// Returns the row id SQLite assigns or keeps for the inserted or replaced row.
			final long _result = __insertionAdapterOfSqlWorkout.insertAndReturnId(mapResult);
			__db.setTransactionSuccessful();
			return _result;
		} finally {
			__db.endTransaction();
		}
	}

	@Override
	public long insertDoneDay(final ProgramWorkout programWorkout) {
		__db.assertNotSuspendingTransaction();
		__db.beginTransaction();
		try {
			// The row id is returned to the caller as it is, with no check on whether it is valid.
			final long _result = __insertionAdapterOfProgramWorkout.insertAndReturnId(programWorkout);
			__db.setTransactionSuccessful();
			return _result;
		} finally {
			__db.endTransaction();
		}
	}

	@Override
	public long saveDoneProgram(final WorkoutResult mapResult, final WorkoutProgram program) {
		// Every write the superclass makes through this database inside this call commits
		// together, or none does if it throws before setTransactionSuccessful.
		__db.beginTransaction();
		try {
			final long _result = super.saveDoneProgram(mapResult, program);
			__db.setTransactionSuccessful();
			return _result;
		} finally {
			__db.endTransaction();
		}
	}
}

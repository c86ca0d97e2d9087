package workout.fitness.health.database;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;

import app.database.DoneDayRepository;
import app.database.ItemDao;
import app.database.NotificationScheduleDao;
import app.database.RecordDao;
import app.database.WeightHistoryDao;
import app.database.WorkoutDao;
import app.database.WorkoutDaoImpl;
import app.database.WorkoutRepository;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Database implementation that wires six tables to four lazily created DAOs. The CREATE
 * statements, the validation entries and the identity hash must change together.
 */
public final class FitnessDatabase_Impl extends FitnessDatabase {
  /**
   * volatile lets the double-checked creation in the getters publish a fully constructed DAO to
   * other threads.
   */
  private volatile WorkoutRepository _exerciseDao;

  private volatile ItemDao _programDao;

  private volatile RecordDao _workoutDao;

  private volatile DoneDayRepository _settingsDao;

  @Override
  protected InvalidationTracker g() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only these six tables are observed for changes. A table left out here never triggers
    // invalidation.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "SqlWorkout","SqlNotificationSchedule","SqlMyWorkout","SqlMyWorkoutExercise","SqlDoneProgramDay","SqlWeightHistory");
  }

  @Override
  protected v0.h_2 h(DatabaseConfiguration config) {
    // 9 is the schema version. It is compared with the version stored in the file to decide
    // whether a migration runs.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(9) {
      @Override
      public void a(v0.g_2 db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `SqlWorkout` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `bodyGroup` TEXT NOT NULL, `program` TEXT NOT NULL, `isCompleted` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `calories` REAL NOT NULL, `exercisesAmount` INTEGER NOT NULL, `date` INTEGER NOT NULL, `bodyGrouoValue` TEXT)");
        // Allows at most one SqlWorkout row per date value. A second insert with the same date
        // hits the constraint.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_sql_workout_date` ON `SqlWorkout` (`date`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `SqlNotificationSchedule` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `hours` INTEGER NOT NULL, `minutes` INTEGER NOT NULL, `enabled` INTEGER NOT NULL, `daysString` TEXT NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `SqlMyWorkout` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL)");
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_SqlMyWorkout_name` ON `SqlMyWorkout` (`name`)");
        // Rows here are deleted along with their SqlMyWorkout parent, but only while foreign keys
        // are enabled on the connection.
        db.execSQL("CREATE TABLE IF NOT EXISTS `SqlMyWorkoutExercise` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `myWorkoutId` INTEGER NOT NULL, `orderNumber` INTEGER NOT NULL, `name` TEXT NOT NULL, `repetitions` INTEGER NOT NULL, `time` INTEGER NOT NULL, FOREIGN KEY(`myWorkoutId`) REFERENCES `SqlMyWorkout`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // With this composite key, each programName and workoutName pair can be stored only once.
        db.execSQL("CREATE TABLE IF NOT EXISTS `SqlDoneProgramDay` (`programName` TEXT NOT NULL, `workoutName` TEXT NOT NULL, PRIMARY KEY(`programName`, `workoutName`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `SqlWeightHistory` (`year` INTEGER NOT NULL, `month` INTEGER NOT NULL, `dayInMonth` INTEGER NOT NULL, `weight` REAL NOT NULL, PRIMARY KEY(`year`, `month`, `dayInMonth`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // This hash must match the first string passed to RoomOpenHelper below. A mismatch makes
        // opening an existing file fail.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '6c00d1688810c06d4e1ecc9215be30ea')");
      }

      @Override
      public void b(v0.g_2 db) {
        // Drops every table for a destructive rebuild, then invokes each registered callback once
        // the tables are gone.
        db.execSQL("DROP TABLE IF EXISTS `SqlWorkout`");
        db.execSQL("DROP TABLE IF EXISTS `SqlNotificationSchedule`");
        db.execSQL("DROP TABLE IF EXISTS `SqlMyWorkout`");
        db.execSQL("DROP TABLE IF EXISTS `SqlMyWorkoutExercise`");
        db.execSQL("DROP TABLE IF EXISTS `SqlDoneProgramDay`");
        db.execSQL("DROP TABLE IF EXISTS `SqlWeightHistory`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).b(db);
          }
        }
      }

      @Override
      protected void c(v0.g_2 db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).a(db);
          }
        }
      }

      @Override
      public void d(v0.g_2 db) {
        // mDatabase is set before v and the callbacks run, so they see the open database.
        mDatabase = db;
        // SQLite leaves foreign key enforcement off for each connection, so this must run on every
        // open. Without it, the ON DELETE CASCADE on SqlMyWorkoutExercise does nothing.
        db.execSQL("PRAGMA foreign_keys = ON");
        v(db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).c(db);
          }
        }
      }

      @Override
      public void e(v0.g_2 db) {
      }

      @Override
      public void f(v0.g_2 db) {
        u0.c_2.a(db);
      }

      @Override
      protected RoomOpenHelper.ValidationResult g(v0.g_2 db) {
        // Each expected table below mirrors its CREATE statement above. The first table that
        // differs from the file fails validation, with both descriptions in the message.
        final HashMap<String, u0.g_2.a_2> _columnsSqlWorkout = new HashMap<String, u0.g_2.a_2>(10);
        _columnsSqlWorkout.put("id", new u0.g_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsSqlWorkout.put("name", new u0.g_2.a_2("name", "TEXT", true, 0, null, 1));
        _columnsSqlWorkout.put("bodyGroup", new u0.g_2.a_2("bodyGroup", "TEXT", true, 0, null, 1));
        _columnsSqlWorkout.put("program", new u0.g_2.a_2("program", "TEXT", true, 0, null, 1));
        _columnsSqlWorkout.put("isCompleted", new u0.g_2.a_2("isCompleted", "INTEGER", true, 0, null, 1));
        _columnsSqlWorkout.put("duration", new u0.g_2.a_2("duration", "INTEGER", true, 0, null, 1));
        _columnsSqlWorkout.put("calories", new u0.g_2.a_2("calories", "REAL", true, 0, null, 1));
        _columnsSqlWorkout.put("exercisesAmount", new u0.g_2.a_2("exercisesAmount", "INTEGER", true, 0, null, 1));
        _columnsSqlWorkout.put("date", new u0.g_2.a_2("date", "INTEGER", true, 0, null, 1));
        // This is the only false in the map, because bodyGrouoValue is the one column created
        // without NOT NULL.
        _columnsSqlWorkout.put("bodyGrouoValue", new u0.g_2.a_2("bodyGrouoValue", "TEXT", false, 0, null, 1));
        final HashSet<u0.g_2.b_2> _foreignKeysSqlWorkout = new HashSet<u0.g_2.b_2>(0);
        final HashSet<u0.g_2.d_2> _indicesSqlWorkout = new HashSet<u0.g_2.d_2>(1);
        _indicesSqlWorkout.add(new u0.g_2.d_2("index_sql_workout_date", true, Arrays.asList("date"), Arrays.asList("ASC")));
        final u0.g_2 _infoSqlWorkout = new u0.g_2("SqlWorkout", _columnsSqlWorkout, _foreignKeysSqlWorkout, _indicesSqlWorkout);
        final u0.g_2 _existingSqlWorkout = u0.g_2.a(db, "SqlWorkout");
        if (!_infoSqlWorkout.equals(_existingSqlWorkout)) {
          return new RoomOpenHelper.ValidationResult(false, "SqlWorkout(workout.fitness.health.database.entities.SqlWorkout).\n"
                  + " Expected:\n" + _infoSqlWorkout + "\n"
                  + " Found:\n" + _existingSqlWorkout);
        }
        final HashMap<String, u0.g_2.a_2> _columnsSqlNotificationSchedule = new HashMap<String, u0.g_2.a_2>(5);
        _columnsSqlNotificationSchedule.put("id", new u0.g_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsSqlNotificationSchedule.put("hours", new u0.g_2.a_2("hours", "INTEGER", true, 0, null, 1));
        _columnsSqlNotificationSchedule.put("minutes", new u0.g_2.a_2("minutes", "INTEGER", true, 0, null, 1));
        _columnsSqlNotificationSchedule.put("enabled", new u0.g_2.a_2("enabled", "INTEGER", true, 0, null, 1));
        _columnsSqlNotificationSchedule.put("daysString", new u0.g_2.a_2("daysString", "TEXT", true, 0, null, 1));
        final HashSet<u0.g_2.b_2> _foreignKeysSqlNotificationSchedule = new HashSet<u0.g_2.b_2>(0);
        final HashSet<u0.g_2.d_2> _indicesSqlNotificationSchedule = new HashSet<u0.g_2.d_2>(0);
        final u0.g_2 _infoSqlNotificationSchedule = new u0.g_2("SqlNotificationSchedule", _columnsSqlNotificationSchedule, _foreignKeysSqlNotificationSchedule, _indicesSqlNotificationSchedule);
        final u0.g_2 _existingSqlNotificationSchedule = u0.g_2.a(db, "SqlNotificationSchedule");
        if (!_infoSqlNotificationSchedule.equals(_existingSqlNotificationSchedule)) {
          return new RoomOpenHelper.ValidationResult(false, "SqlNotificationSchedule(workout.fitness.health.database.entities.SqlNotificationSchedule).\n"
                  + " Expected:\n" + _infoSqlNotificationSchedule + "\n"
                  + " Found:\n" + _existingSqlNotificationSchedule);
        }
        final HashMap<String, u0.g_2.a_2> _columnsSqlMyWorkout = new HashMap<String, u0.g_2.a_2>(2);
        _columnsSqlMyWorkout.put("id", new u0.g_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsSqlMyWorkout.put("name", new u0.g_2.a_2("name", "TEXT", true, 0, null, 1));
        final HashSet<u0.g_2.b_2> _foreignKeysSqlMyWorkout = new HashSet<u0.g_2.b_2>(0);
        final HashSet<u0.g_2.d_2> _indicesSqlMyWorkout = new HashSet<u0.g_2.d_2>(1);
        _indicesSqlMyWorkout.add(new u0.g_2.d_2("index_SqlMyWorkout_name", true, Arrays.asList("name"), Arrays.asList("ASC")));
        final u0.g_2 _infoSqlMyWorkout = new u0.g_2("SqlMyWorkout", _columnsSqlMyWorkout, _foreignKeysSqlMyWorkout, _indicesSqlMyWorkout);
        final u0.g_2 _existingSqlMyWorkout = u0.g_2.a(db, "SqlMyWorkout");
        if (!_infoSqlMyWorkout.equals(_existingSqlMyWorkout)) {
          return new RoomOpenHelper.ValidationResult(false, "SqlMyWorkout(workout.fitness.health.database.entities.SqlMyWorkout).\n"
                  + " Expected:\n" + _infoSqlMyWorkout + "\n"
                  + " Found:\n" + _existingSqlMyWorkout);
        }
        final HashMap<String, u0.g_2.a_2> _columnsSqlMyWorkoutExercise = new HashMap<String, u0.g_2.a_2>(6);
        _columnsSqlMyWorkoutExercise.put("id", new u0.g_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsSqlMyWorkoutExercise.put("myWorkoutId", new u0.g_2.a_2("myWorkoutId", "INTEGER", true, 0, null, 1));
        _columnsSqlMyWorkoutExercise.put("orderNumber", new u0.g_2.a_2("orderNumber", "INTEGER", true, 0, null, 1));
        _columnsSqlMyWorkoutExercise.put("name", new u0.g_2.a_2("name", "TEXT", true, 0, null, 1));
        _columnsSqlMyWorkoutExercise.put("repetitions", new u0.g_2.a_2("repetitions", "INTEGER", true, 0, null, 1));
        _columnsSqlMyWorkoutExercise.put("time", new u0.g_2.a_2("time", "INTEGER", true, 0, null, 1));
        final HashSet<u0.g_2.b_2> _foreignKeysSqlMyWorkoutExercise = new HashSet<u0.g_2.b_2>(1);
        // CASCADE and NO ACTION follow ON DELETE and ON UPDATE in the CREATE statement, in that
        // order.
        _foreignKeysSqlMyWorkoutExercise.add(new u0.g_2.b_2("SqlMyWorkout", "CASCADE", "NO ACTION", Arrays.asList("myWorkoutId"), Arrays.asList("id")));
        final HashSet<u0.g_2.d_2> _indicesSqlMyWorkoutExercise = new HashSet<u0.g_2.d_2>(0);
        final u0.g_2 _infoSqlMyWorkoutExercise = new u0.g_2("SqlMyWorkoutExercise", _columnsSqlMyWorkoutExercise, _foreignKeysSqlMyWorkoutExercise, _indicesSqlMyWorkoutExercise);
        final u0.g_2 _existingSqlMyWorkoutExercise = u0.g_2.a(db, "SqlMyWorkoutExercise");
        if (!_infoSqlMyWorkoutExercise.equals(_existingSqlMyWorkoutExercise)) {
          return new RoomOpenHelper.ValidationResult(false, "SqlMyWorkoutExercise(workout.fitness.health.database.entities.SqlMyWorkoutExercise).\n"
                  + " Expected:\n" + _infoSqlMyWorkoutExercise + "\n"
                  + " Found:\n" + _existingSqlMyWorkoutExercise);
        }
        final HashMap<String, u0.g_2.a_2> _columnsSqlDoneProgramDay = new HashMap<String, u0.g_2.a_2>(2);
        // 1 and 2 follow the column order of PRIMARY KEY(programName, workoutName). Swapping them
        // fails validation.
        _columnsSqlDoneProgramDay.put("programName", new u0.g_2.a_2("programName", "TEXT", true, 1, null, 1));
        _columnsSqlDoneProgramDay.put("workoutName", new u0.g_2.a_2("workoutName", "TEXT", true, 2, null, 1));
        final HashSet<u0.g_2.b_2> _foreignKeysSqlDoneProgramDay = new HashSet<u0.g_2.b_2>(0);
        final HashSet<u0.g_2.d_2> _indicesSqlDoneProgramDay = new HashSet<u0.g_2.d_2>(0);
        final u0.g_2 _infoSqlDoneProgramDay = new u0.g_2("SqlDoneProgramDay", _columnsSqlDoneProgramDay, _foreignKeysSqlDoneProgramDay, _indicesSqlDoneProgramDay);
        final u0.g_2 _existingSqlDoneProgramDay = u0.g_2.a(db, "SqlDoneProgramDay");
        if (!_infoSqlDoneProgramDay.equals(_existingSqlDoneProgramDay)) {
          return new RoomOpenHelper.ValidationResult(false, "SqlDoneProgramDay(workout.fitness.health.database.entities.SqlDoneProgramDay).\n"
                  + " Expected:\n" + _infoSqlDoneProgramDay + "\n"
                  + " Found:\n" + _existingSqlDoneProgramDay);
        }
        final HashMap<String, u0.g_2.a_2> _columnsSqlWeightHistory = new HashMap<String, u0.g_2.a_2>(4);
        // 1, 2 and 3 mirror PRIMARY KEY(year, month, dayInMonth), so at most one weight is stored
        // per day.
        _columnsSqlWeightHistory.put("year", new u0.g_2.a_2("year", "INTEGER", true, 1, null, 1));
        _columnsSqlWeightHistory.put("month", new u0.g_2.a_2("month", "INTEGER", true, 2, null, 1));
        _columnsSqlWeightHistory.put("dayInMonth", new u0.g_2.a_2("dayInMonth", "INTEGER", true, 3, null, 1));
        _columnsSqlWeightHistory.put("weight", new u0.g_2.a_2("weight", "REAL", true, 0, null, 1));
        final HashSet<u0.g_2.b_2> _foreignKeysSqlWeightHistory = new HashSet<u0.g_2.b_2>(0);
        final HashSet<u0.g_2.d_2> _indicesSqlWeightHistory = new HashSet<u0.g_2.d_2>(0);
        final u0.g_2 _infoSqlWeightHistory = new u0.g_2("SqlWeightHistory", _columnsSqlWeightHistory, _foreignKeysSqlWeightHistory, _indicesSqlWeightHistory);
        final u0.g_2 _existingSqlWeightHistory = u0.g_2.a(db, "SqlWeightHistory");
        if (!_infoSqlWeightHistory.equals(_existingSqlWeightHistory)) {
          return new RoomOpenHelper.ValidationResult(false, "SqlWeightHistory(workout.fitness.health.database.entities.SqlWeightHistory).\n"
                  + " Expected:\n" + _infoSqlWeightHistory + "\n"
                  + " Found:\n" + _existingSqlWeightHistory);
        }
        // Reached only when all six tables match.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "6c00d1688810c06d4e1ecc9215be30ea", "356358294d92035bb66a2776ff9e3a4b");
    // The open callback carries the version, the validation and both hashes into the helper built
    // by the configured factory.
    final v0.h_2.b_2 _sqliteConfig = v0.h_2.b_2
            .a(config.b).c(config.c).b(_openCallback).a();
    final v0.h_2 _helper = config.a.a(_sqliteConfig);
    return _helper;
  }

  @Override
  public List<t0.b_2> j(
          @NonNull final Map<Class<? extends t0.a_2>, t0.a_2> autoMigrationSpecs) {
    // No auto-migrations are declared, so this list and the set below stay empty.
    return Arrays.asList();
  }

  @Override
  public Set<Class<? extends t0.a_2>> o() {
    final HashSet<Class<? extends t0.a_2>> _autoMigrationSpecsSet = new HashSet<Class<? extends t0.a_2>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> p() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Each DAO type maps to the converters of the class its getter below instantiates. These
    // pairings must change together with those getters.
    _typeConvertersMap.put(DoneDayRepository.class, WorkoutDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(ItemDao.class, NotificationScheduleDao.getRequiredConverters());
    _typeConvertersMap.put(WorkoutRepository.class, WorkoutDao.getRequiredConverters());
    _typeConvertersMap.put(RecordDao.class, WeightHistoryDao.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public WorkoutRepository exerciseDao() {
    if (_exerciseDao != null) {
      return _exerciseDao;
    } else {
      // Locks on the database instance. The second null check stops two threads that both saw null
      // from creating two DAOs.
      synchronized(this) {
        if(_exerciseDao == null) {
          _exerciseDao = new WorkoutDao(this);
        }
        return _exerciseDao;
      }
    }
  }

  @Override
  public ItemDao programDao() {
    if (_programDao != null) {
      return _programDao;
    } else {
      synchronized(this) {
        if(_programDao == null) {
          _programDao = new NotificationScheduleDao(this);
        }
        return _programDao;
      }
    }
  }

  @Override
  public RecordDao workoutDao() {
    if (_workoutDao != null) {
      return _workoutDao;
    } else {
      synchronized(this) {
        if(_workoutDao == null) {
          _workoutDao = new WeightHistoryDao(this);
        }
        return _workoutDao;
      }
    }
  }

  @Override
  public DoneDayRepository settingsDao() {
    if (_settingsDao != null) {
      return _settingsDao;
    } else {
      synchronized(this) {
        if(_settingsDao == null) {
          _settingsDao = new WorkoutDaoImpl(this);
        }
        return _settingsDao;
      }
    }
  }
}

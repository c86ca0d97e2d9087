/*
 * Supplies the concrete Room database behind FitnessDatabase. It declares six tables, checks on
 * open that the stored schema matches, and hands out one data-access object per accessor.
 * createOpenHelper wires a RoomOpenHelper delegate at schema version 9 that creates, drops and
 * validates the tables. createInvalidationTracker lists the same six tables so observers are told
 * when they change. The accessors build their objects lazily and reuse them afterwards.
 * clearAllTables empties every table in one transaction and then compacts the file.
 */
package workout.fitness.health.database;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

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

public final class FitnessDatabase_Impl extends FitnessDatabase {
  /**
   * Each cached object is created on first access; volatile ensures that the unlocked first read
   * sees a fully published reference.
   */
  private volatile WorkoutRepository _myWorkoutDao;

  private volatile ItemDao _notificationScheduleDao;

  private volatile RecordDao _weightHistoryDao;

  private volatile DoneDayRepository _doneWorkoutDao;

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // No shadow tables and no views, so both maps are empty.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // These names must match the tables created below; a table left out here would not notify
    // observers when it changes.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "SqlWorkout","SqlNotificationSchedule","SqlMyWorkout","SqlMyWorkoutExercise","SqlDoneProgramDay","SqlWeightHistory");
  }

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // 9 is the schema version; Room compares it with the version stored in the file to decide
    // whether the file must be upgraded.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(9) {
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        // Every CREATE uses IF NOT EXISTS, so running it on a file that already has some of the
        // tables does not fail.
        db.execSQL("CREATE TABLE IF NOT EXISTS `SqlWorkout` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `bodyGroup` TEXT NOT NULL, `program` TEXT NOT NULL, `isCompleted` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `calories` REAL NOT NULL, `exercisesAmount` INTEGER NOT NULL, `date` INTEGER NOT NULL, `bodyGrouoValue` TEXT)");
        // Unique index: a second SqlWorkout row with the same date is rejected.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_sql_workout_date` ON `SqlWorkout` (`date`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `SqlNotificationSchedule` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `hours` INTEGER NOT NULL, `minutes` INTEGER NOT NULL, `enabled` INTEGER NOT NULL, `daysString` TEXT NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `SqlMyWorkout` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL)");
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_SqlMyWorkout_name` ON `SqlMyWorkout` (`name`)");
        // Deleting a SqlMyWorkout row removes its exercises through ON DELETE CASCADE, which works
        // only while foreign keys are enabled, as onOpen does.
        db.execSQL("CREATE TABLE IF NOT EXISTS `SqlMyWorkoutExercise` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `myWorkoutId` INTEGER NOT NULL, `orderNumber` INTEGER NOT NULL, `name` TEXT NOT NULL, `repetitions` INTEGER NOT NULL, `time` INTEGER NOT NULL, FOREIGN KEY(`myWorkoutId`) REFERENCES `SqlMyWorkout`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Composite primary keys: one row per program and workout name pair, and one weight per
        // year, month and day.
        db.execSQL("CREATE TABLE IF NOT EXISTS `SqlDoneProgramDay` (`programName` TEXT NOT NULL, `workoutName` TEXT NOT NULL, PRIMARY KEY(`programName`, `workoutName`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `SqlWeightHistory` (`year` INTEGER NOT NULL, `month` INTEGER NOT NULL, `dayInMonth` INTEGER NOT NULL, `weight` REAL NOT NULL, PRIMARY KEY(`year`, `month`, `dayInMonth`))");
        // The stored identity hash lets Room tell on open whether the file was made from this
        // schema; it must equal the first hash passed to RoomOpenHelper below.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '6c00d1688810c06d4e1ecc9215be30ea')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `SqlWorkout`");
        db.execSQL("DROP TABLE IF EXISTS `SqlNotificationSchedule`");
        db.execSQL("DROP TABLE IF EXISTS `SqlMyWorkout`");
        db.execSQL("DROP TABLE IF EXISTS `SqlMyWorkoutExercise`");
        db.execSQL("DROP TABLE IF EXISTS `SqlDoneProgramDay`");
        db.execSQL("DROP TABLE IF EXISTS `SqlWeightHistory`");
        // Registered callbacks learn that all tables were dropped, as in a destructive migration.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        // Stored before the tracker is set up, because the tracker and later queries use this
        // handle.
        mDatabase = db;
        // SQLite keeps foreign keys off per connection unless asked, so they are enabled on every
        // open; otherwise the cascade from SqlMyWorkout to SqlMyWorkoutExercise would not run.
        db.execSQL("PRAGMA foreign_keys = ON");
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase db) {
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        // Each table is described as expected and compared with what TableInfo.read finds; the
        // first mismatch ends validation, with both descriptions in the message. A Column's fourth
        // argument is its position in the primary key, where 0 means it is not part of the key.
        final HashMap<String, TableInfo.Column> _columnsSqlWorkout = new HashMap<String, TableInfo.Column>(10);
        _columnsSqlWorkout.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsSqlWorkout.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsSqlWorkout.put("bodyGroup", new TableInfo.Column("bodyGroup", "TEXT", true, 0, null, 1));
        _columnsSqlWorkout.put("program", new TableInfo.Column("program", "TEXT", true, 0, null, 1));
        _columnsSqlWorkout.put("isCompleted", new TableInfo.Column("isCompleted", "INTEGER", true, 0, null, 1));
        _columnsSqlWorkout.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, 1));
        _columnsSqlWorkout.put("calories", new TableInfo.Column("calories", "REAL", true, 0, null, 1));
        _columnsSqlWorkout.put("exercisesAmount", new TableInfo.Column("exercisesAmount", "INTEGER", true, 0, null, 1));
        _columnsSqlWorkout.put("date", new TableInfo.Column("date", "INTEGER", true, 0, null, 1));
        // The only nullable column in this table, so its notNull flag is false; it must match the
        // schema on disk or validation fails.
        _columnsSqlWorkout.put("bodyGrouoValue", new TableInfo.Column("bodyGrouoValue", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSqlWorkout = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSqlWorkout = new HashSet<TableInfo.Index>(1);
        // Index name, uniqueness, column and sort order must all match the CREATE INDEX in
        // createAllTables.
        _indicesSqlWorkout.add(new TableInfo.Index("index_sql_workout_date", true, Arrays.asList("date"), Arrays.asList("ASC")));
        final TableInfo _infoSqlWorkout = new TableInfo("SqlWorkout", _columnsSqlWorkout, _foreignKeysSqlWorkout, _indicesSqlWorkout);
        final TableInfo _existingSqlWorkout = TableInfo.read(db, "SqlWorkout");
        if (!_infoSqlWorkout.equals(_existingSqlWorkout)) {
          return new RoomOpenHelper.ValidationResult(false, "SqlWorkout(workout.fitness.health.database.entities.SqlWorkout).\n"
                  + " Expected:\n" + _infoSqlWorkout + "\n"
                  + " Found:\n" + _existingSqlWorkout);
        }
        final HashMap<String, TableInfo.Column> _columnsSqlNotificationSchedule = new HashMap<String, TableInfo.Column>(5);
        _columnsSqlNotificationSchedule.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsSqlNotificationSchedule.put("hours", new TableInfo.Column("hours", "INTEGER", true, 0, null, 1));
        _columnsSqlNotificationSchedule.put("minutes", new TableInfo.Column("minutes", "INTEGER", true, 0, null, 1));
        _columnsSqlNotificationSchedule.put("enabled", new TableInfo.Column("enabled", "INTEGER", true, 0, null, 1));
        _columnsSqlNotificationSchedule.put("daysString", new TableInfo.Column("daysString", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSqlNotificationSchedule = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSqlNotificationSchedule = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSqlNotificationSchedule = new TableInfo("SqlNotificationSchedule", _columnsSqlNotificationSchedule, _foreignKeysSqlNotificationSchedule, _indicesSqlNotificationSchedule);
        final TableInfo _existingSqlNotificationSchedule = TableInfo.read(db, "SqlNotificationSchedule");
        if (!_infoSqlNotificationSchedule.equals(_existingSqlNotificationSchedule)) {
          return new RoomOpenHelper.ValidationResult(false, "SqlNotificationSchedule(workout.fitness.health.database.entities.SqlNotificationSchedule).\n"
                  + " Expected:\n" + _infoSqlNotificationSchedule + "\n"
                  + " Found:\n" + _existingSqlNotificationSchedule);
        }
        final HashMap<String, TableInfo.Column> _columnsSqlMyWorkout = new HashMap<String, TableInfo.Column>(2);
        _columnsSqlMyWorkout.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsSqlMyWorkout.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSqlMyWorkout = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSqlMyWorkout = new HashSet<TableInfo.Index>(1);
        _indicesSqlMyWorkout.add(new TableInfo.Index("index_SqlMyWorkout_name", true, Arrays.asList("name"), Arrays.asList("ASC")));
        final TableInfo _infoSqlMyWorkout = new TableInfo("SqlMyWorkout", _columnsSqlMyWorkout, _foreignKeysSqlMyWorkout, _indicesSqlMyWorkout);
        final TableInfo _existingSqlMyWorkout = TableInfo.read(db, "SqlMyWorkout");
        if (!_infoSqlMyWorkout.equals(_existingSqlMyWorkout)) {
          return new RoomOpenHelper.ValidationResult(false, "SqlMyWorkout(workout.fitness.health.database.entities.SqlMyWorkout).\n"
                  + " Expected:\n" + _infoSqlMyWorkout + "\n"
                  + " Found:\n" + _existingSqlMyWorkout);
        }
        final HashMap<String, TableInfo.Column> _columnsSqlMyWorkoutExercise = new HashMap<String, TableInfo.Column>(6);
        _columnsSqlMyWorkoutExercise.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsSqlMyWorkoutExercise.put("myWorkoutId", new TableInfo.Column("myWorkoutId", "INTEGER", true, 0, null, 1));
        _columnsSqlMyWorkoutExercise.put("orderNumber", new TableInfo.Column("orderNumber", "INTEGER", true, 0, null, 1));
        _columnsSqlMyWorkoutExercise.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsSqlMyWorkoutExercise.put("repetitions", new TableInfo.Column("repetitions", "INTEGER", true, 0, null, 1));
        _columnsSqlMyWorkoutExercise.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSqlMyWorkoutExercise = new HashSet<TableInfo.ForeignKey>(1);
        // Arguments are the parent table, delete action, update action, child columns and parent
        // columns, mirroring the FOREIGN KEY clause in createAllTables.
        _foreignKeysSqlMyWorkoutExercise.add(new TableInfo.ForeignKey("SqlMyWorkout", "CASCADE", "NO ACTION", Arrays.asList("myWorkoutId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesSqlMyWorkoutExercise = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSqlMyWorkoutExercise = new TableInfo("SqlMyWorkoutExercise", _columnsSqlMyWorkoutExercise, _foreignKeysSqlMyWorkoutExercise, _indicesSqlMyWorkoutExercise);
        final TableInfo _existingSqlMyWorkoutExercise = TableInfo.read(db, "SqlMyWorkoutExercise");
        if (!_infoSqlMyWorkoutExercise.equals(_existingSqlMyWorkoutExercise)) {
          return new RoomOpenHelper.ValidationResult(false, "SqlMyWorkoutExercise(workout.fitness.health.database.entities.SqlMyWorkoutExercise).\n"
                  + " Expected:\n" + _infoSqlMyWorkoutExercise + "\n"
                  + " Found:\n" + _existingSqlMyWorkoutExercise);
        }
        final HashMap<String, TableInfo.Column> _columnsSqlDoneProgramDay = new HashMap<String, TableInfo.Column>(2);
        // Key positions 1 and 2 give the composite key order: programName, then workoutName.
        _columnsSqlDoneProgramDay.put("programName", new TableInfo.Column("programName", "TEXT", true, 1, null, 1));
        _columnsSqlDoneProgramDay.put("workoutName", new TableInfo.Column("workoutName", "TEXT", true, 2, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSqlDoneProgramDay = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSqlDoneProgramDay = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSqlDoneProgramDay = new TableInfo("SqlDoneProgramDay", _columnsSqlDoneProgramDay, _foreignKeysSqlDoneProgramDay, _indicesSqlDoneProgramDay);
        final TableInfo _existingSqlDoneProgramDay = TableInfo.read(db, "SqlDoneProgramDay");
        if (!_infoSqlDoneProgramDay.equals(_existingSqlDoneProgramDay)) {
          return new RoomOpenHelper.ValidationResult(false, "SqlDoneProgramDay(workout.fitness.health.database.entities.SqlDoneProgramDay).\n"
                  + " Expected:\n" + _infoSqlDoneProgramDay + "\n"
                  + " Found:\n" + _existingSqlDoneProgramDay);
        }
        final HashMap<String, TableInfo.Column> _columnsSqlWeightHistory = new HashMap<String, TableInfo.Column>(4);
        _columnsSqlWeightHistory.put("year", new TableInfo.Column("year", "INTEGER", true, 1, null, 1));
        _columnsSqlWeightHistory.put("month", new TableInfo.Column("month", "INTEGER", true, 2, null, 1));
        _columnsSqlWeightHistory.put("dayInMonth", new TableInfo.Column("dayInMonth", "INTEGER", true, 3, null, 1));
        _columnsSqlWeightHistory.put("weight", new TableInfo.Column("weight", "REAL", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSqlWeightHistory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSqlWeightHistory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSqlWeightHistory = new TableInfo("SqlWeightHistory", _columnsSqlWeightHistory, _foreignKeysSqlWeightHistory, _indicesSqlWeightHistory);
        final TableInfo _existingSqlWeightHistory = TableInfo.read(db, "SqlWeightHistory");
        if (!_infoSqlWeightHistory.equals(_existingSqlWeightHistory)) {
          return new RoomOpenHelper.ValidationResult(false, "SqlWeightHistory(workout.fitness.health.database.entities.SqlWeightHistory).\n"
                  + " Expected:\n" + _infoSqlWeightHistory + "\n"
                  + " Found:\n" + _existingSqlWeightHistory);
        }
        // Reached only when all six tables matched.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "6c00d1688810c06d4e1ecc9215be30ea", "356358294d92035bb66a2776ff9e3a4b");
    // Hands the callback to the helper factory held in the configuration, under the configured
    // database name.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration
            .builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, since clearing blocks on disk work.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      _db.execSQL("PRAGMA foreign_keys = FALSE");
      super.beginTransaction();
      _db.execSQL("DELETE FROM `SqlWorkout`");
      _db.execSQL("DELETE FROM `SqlNotificationSchedule`");
      // Exercises are deleted before the workouts they reference.
      _db.execSQL("DELETE FROM `SqlMyWorkoutExercise`");
      _db.execSQL("DELETE FROM `SqlMyWorkout`");
      _db.execSQL("DELETE FROM `SqlDoneProgramDay`");
      _db.execSQL("DELETE FROM `SqlWeightHistory`");
      super.setTransactionSuccessful();
    } finally {
      // In the finally block the transaction always ends and foreign keys come back on, even if a
      // DELETE throws.
      super.endTransaction();
      _db.execSQL("PRAGMA foreign_keys = TRUE");
      // Checkpoint copies the write-ahead log into the main file; the returned cursor is closed at
      // once.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped while an outer transaction is
      // still open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public List<Migration> getAutoMigrations(
          @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // No auto migrations are declared, so this list and the spec set below are empty.
    return Arrays.asList();
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Each accessor's return type maps to the converters its implementing class reports as
    // required.
    _typeConvertersMap.put(DoneDayRepository.class, WorkoutDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(ItemDao.class, NotificationScheduleDao.getRequiredConverters());
    _typeConvertersMap.put(WorkoutRepository.class, WorkoutDao.getRequiredConverters());
    _typeConvertersMap.put(RecordDao.class, WeightHistoryDao.getRequiredConverters());
    return _typeConvertersMap;
  }

  /**
   * Double-checked locking: the unlocked read serves the common case, and the second check inside
   * the lock stops two threads from each creating an object.
   */
  @Override
  public WorkoutRepository myWorkoutDao() {
    if (_myWorkoutDao != null) {
      return _myWorkoutDao;
    } else {
      synchronized(this) {
        if(_myWorkoutDao == null) {
          _myWorkoutDao = new WorkoutDao(this);
        }
        return _myWorkoutDao;
      }
    }
  }

  @Override
  public ItemDao notificationScheduleDao() {
    // Same double-checked creation as myWorkoutDao, here building a NotificationScheduleDao.
    if (_notificationScheduleDao != null) {
      return _notificationScheduleDao;
    } else {
      synchronized(this) {
        if(_notificationScheduleDao == null) {
          _notificationScheduleDao = new NotificationScheduleDao(this);
        }
        return _notificationScheduleDao;
      }
    }
  }

  @Override
  public RecordDao weightHistoryDao() {
    // Same double-checked creation, here building a WeightHistoryDao.
    if (_weightHistoryDao != null) {
      return _weightHistoryDao;
    } else {
      synchronized(this) {
        if(_weightHistoryDao == null) {
          _weightHistoryDao = new WeightHistoryDao(this);
        }
        return _weightHistoryDao;
      }
    }
  }

  @Override
  public DoneDayRepository doneWorkoutDao() {
    // Same double-checked creation, here building a WorkoutDaoImpl.
    if (_doneWorkoutDao != null) {
      return _doneWorkoutDao;
    } else {
      synchronized(this) {
        if(_doneWorkoutDao == null) {
          _doneWorkoutDao = new WorkoutDaoImpl(this);
        }
        return _doneWorkoutDao;
      }
    }
  }
}

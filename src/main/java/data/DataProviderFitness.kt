/*
 * Loads workout data from a remote service and a local Room database, then republishes it to the
 * UI through Rx subjects. Workout blocks go into a BehaviorSubject. Exercises and their localized
 * fields are zipped into a map keyed by name and held in a SingleSubject. Done workouts and
 * reminder schedules flow from DAO queries into their own BehaviorSubjects. The getters hand out
 * these subjects with threads applied, so subscribers get the latest cached value or wait for the
 * first one. loadAll starts all four loads, and getWorkoutsWithExercises cannot emit until the
 * exercise map has succeeded.
 */
package data

import android.app.Application
import android.util.Log
import androidx.room.Room
import api.FitnessService
import com.workout.femalefitness.R
import app.workout.model.ReminderSchedule
import app.workout.model.WorkoutResult
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.SingleSubject
import java.util.Date
import migrations.FitnessMigrations
import app.fitness.workout.WeeklyStats
import app.fitness.workout.WorkoutExercise
import app.jobs.FitnessJobScheduler
import app.settings.AppSettings
import app.util.ScheduleUtils
import app.util.UiUtils
import workout.fitness.health.database.FitnessDatabase
import workout.fitness.health.retrofit.models.ExerciseDTO
import workout.fitness.health.retrofit.models.ExerciseLocalizedFieldsDTO
import workout.fitness.health.retrofit.models.WorkoutItemDTO
import workout.fitness.health.retrofit.models.WorkoutsBlockDTO

class DataProviderFitness(
    val service: FitnessService,
    application: Application
) {

    private val tag = DataProviderFitness::class.java.simpleName

    /**
     * Replays the latest block list to each new subscriber; a failed load publishes an empty list
     * here, so subscribers are not left waiting.
     */
    private val workoutBlocksSubject = BehaviorSubject.create<List<WorkoutsBlockDTO>>()

    /**
     * A SingleSubject terminates once, so the first success or error is cached for every later
     * subscriber, and any later onSuccess from a repeated loadExercises is ignored.
     */
    private val exercisesSubject =
        SingleSubject.create<HashMap<String, Pair<ExerciseDTO, ExerciseLocalizedFieldsDTO>>>()

    private val doneWorkoutsSubject = BehaviorSubject.create<List<WorkoutResult>>()

    private val notificationScheduleSubject = BehaviorSubject.create<List<ReminderSchedule>>()

    private val dateFilter = ScheduleUtils()

    val jobScheduler = FitnessJobScheduler(application)

    /**
     * Declared as var because resetDisposables swaps in a new container.
     */
    private var disposables = CompositeDisposable()

    /**
     * The migrations form a chain from version 1 to 9, so an older database file is upgraded step
     * by step when it is opened.
     */
    val database: FitnessDatabase =
            Room.databaseBuilder(application, FitnessDatabase::class.java, "new_fitness_database_v9")
                    .addMigrations(
                            FitnessMigrations.migration1To2(),
                            FitnessMigrations.migration2To3(),
                            FitnessMigrations.migration3To4(),
                            FitnessMigrations.migration4To5(),
                            FitnessMigrations.migration5To6(),
                            FitnessMigrations.migration6To7(),
                            FitnessMigrations.migration7To8(),
                            FitnessMigrations.migration8To9()
                    )
                    .build()

    private val urlSuffix = application.getString(R.string.url_suffix)

    private fun loadExercises() {
        // zipWith waits for both requests; if either one fails, the zipped Single fails and
        // exercisesSubject is put into its error state for good.
        service.exercises().subscribeOn(Schedulers.computation()).observeOn(Schedulers.computation())
            .zipWith(service.localizedFields(urlSuffix)) { exercises, localizedFields ->
                matchExercises(exercises, localizedFields)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { t, throwable ->
                t?.let {
                    // In the BiConsumer form of subscribe, exactly one of t and throwable is
                    // non-null.
                    exercisesSubject.onSuccess(it)
                } ?: let {
                    throwable?.let {
                        exercisesSubject.onError(it)
                        Log.w(tag, it)
                    }
                }
            }
    }

    private fun selectBlocksSource(): Single<List<WorkoutsBlockDTO>> {
        // The setting is read on each call, so a reload picks up a changed gender.
        return if (AppSettings.isMale()) {
            service.workoutBlocksWithSound()
        } else {
            service.workoutBlocks()
        }
    }

    // Pairs each localized entry with the exercise of the same name; entries without one are skipped
    private fun matchExercises(
        exercises: List<ExerciseDTO>,
        localizedFields: List<ExerciseLocalizedFieldsDTO>
    ): HashMap<String, Pair<ExerciseDTO, ExerciseLocalizedFieldsDTO>> {
        // With duplicate exercise names, the later DTO overwrites the earlier one. Given two
        // exercises named "squat", only the last one in the list is kept.
        val exercisesMap = HashMap<String, ExerciseDTO>()
        exercises.forEach {
            exercisesMap[it.name] = it
        }

        val result = HashMap<String, Pair<ExerciseDTO, ExerciseLocalizedFieldsDTO>>()
        for (localizedField in localizedFields) {
            val exercise = exercisesMap[localizedField.name] ?: continue
            result[localizedField.name] = Pair(exercise, localizedField)
        }
        return result
    }

    private fun buildWorkoutItems(
        workoutItems: List<WorkoutItemDTO>,
        exercises: HashMap<String, Pair<ExerciseDTO, ExerciseLocalizedFieldsDTO>>
    ): List<WorkoutExercise> {
        val resultList = ArrayList<WorkoutExercise>()
        for (item in workoutItems) {
            // Plan items with no matched exercise are dropped, so a plan of 5 items with 1 unknown
            // name yields 4 WorkoutExercise objects, in plan order.
            val exercise = exercises[item.name] ?: continue
            resultList.add(WorkoutExercise(item, exercise.first, exercise.second))
        }
        return resultList
    }

    fun getWorkoutBlocks(): Observable<List<WorkoutsBlockDTO>> {
        // subscribeOn only moves the subscription; values are delivered on the main thread.
        return workoutBlocksSubject.subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread())
    }

    fun getWorkoutObservable(source: String): Single<List<WorkoutItemDTO>> {
        return service.workoutPlan(source)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * The zip blocks on exercisesSubject, so this Single emits only after loadExercises has
     * succeeded, and it fails if that load failed.
     */
    fun getWorkoutsWithExercises(source: String): Single<List<WorkoutExercise>> {
        return getWorkoutObservable(source)
                .observeOn(Schedulers.io())
                .zipWith(exercisesSubject.observeOn(Schedulers.io())) { workouts, exercises ->
                    buildWorkoutItems(workouts, exercises)
                }
                .observeOn(AndroidSchedulers.mainThread())
    }

    fun loadAll() {
        loadWorkoutBlocks()
        loadExercises()
        loadDoneWorkouts()
        loadNotifications()
    }

    fun loadWorkoutBlocks() {
        // Because selectBlocksSource reads the setting when it is called, each call may hit a
        // different endpoint.
        selectBlocksSource()
                .subscribe { blocks, throwable ->
                    blocks?.let {
                        workoutBlocksSubject.onNext(it)
                    } ?: let {
                        throwable?.let {
                            // An empty list instead of an error keeps workoutBlocksSubject alive,
                            // because an onError would end the BehaviorSubject for all
                            // subscribers.
                            workoutBlocksSubject.onNext(ArrayList())
                            Log.w(tag, it)
                        }
                    }
                }
    }

    // The blocks depend on the gender (selectBlocksSource).
    fun onGenderChanged() {
        loadWorkoutBlocks()
    }

    /**
     * Does the same block reload as a gender change.
     */
    fun onUserParamsChanged() {
        loadWorkoutBlocks()
    }

    fun loadNotifications() {
        // Each emission of the schedule list first passes to jobScheduler.scheduleAll and only
        // then goes to subscribers.
        val disposable = database
                .notificationScheduleDao()
                .observeAll()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { list ->
                            jobScheduler.scheduleAll(list)
                            notificationScheduleSubject.onNext(list)
                        },
                        { t -> Log.w(tag, t) }
                )
        // Kept in the composite so resetDisposables can cancel this database subscription.
        disposables.add(disposable)
    }

    fun loadDoneWorkouts() {
        val disposable = database
                .doneWorkoutDao()
                .observeDoneWorkouts()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { list -> doneWorkoutsSubject.onNext(list) },
                        { t -> Log.w(tag, t) }
                )

        disposables.add(disposable)
    }

    fun resetDisposables() {
        UiUtils.disposeComposite(disposables)
        // A fresh container is installed so later load calls have one to add to; a disposed
        // CompositeDisposable would dispose anything added to it right away.
        disposables = CompositeDisposable()
    }

    fun saveWorkout(workout: WorkoutResult) {
        // fromCallable with singleOrError runs the single insert on the io scheduler; a failure is
        // only logged.
        Observable.fromCallable {
            database.doneWorkoutDao().insertWorkoutDone(workout)
        }
                .singleOrError()
                .subscribeOn(Schedulers.io())
                .subscribe { _, error ->
                    if (error != null) Log.w(tag, error)
                }
    }

    fun addNotification(item: ReminderSchedule) {
        Observable.fromCallable { database.notificationScheduleDao().insert(item) }
                .singleOrError()
                .subscribeOn(Schedulers.io())
                .subscribe()
    }

    fun removeNotification(item: ReminderSchedule) {
        Observable.fromCallable { database.notificationScheduleDao().delete(item) }
                .singleOrError()
                .subscribeOn(Schedulers.io())
                .subscribe()
    }

    fun updateNotification(item: ReminderSchedule) {
        Observable.fromCallable { database.notificationScheduleDao().update(item) }
                .singleOrError()
                .subscribeOn(Schedulers.io())
                .subscribe()
    }

    /**
     * Week grouping is recomputed against the given date on every new done-workouts list.
     */
    fun getDoneWorkoutsByDate(date: Date): Observable<List<WeeklyStats>> {
        return doneWorkoutsSubject
                .subscribeOn(Schedulers.computation())
                .map { workoutResults ->
                    dateFilter.groupByWeek(workoutResults, date)
                }
                .observeOn(AndroidSchedulers.mainThread())
    }

    fun getExercises(): Single<HashMap<String, Pair<ExerciseDTO, ExerciseLocalizedFieldsDTO>>> {
        // There is no observeOn here, unlike the other getters, so callers that need the main
        // thread must add it themselves.
        return exercisesSubject.subscribeOn(Schedulers.computation())
    }

    fun getNotificationSchedule(): Observable<List<ReminderSchedule>> {
        return notificationScheduleSubject
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
    }
}

/*
 * Drives a guided workout screen with a countdown before the first exercise, a timed exercise
 * view, a rest card between exercises, spoken cues through TextToSpeech, and a saved result at the
 * end. readArguments picks the plan, session and program. loadContent loads the exercise list, and
 * applyExercises shows the countdown, whose completion starts the first exercise. Each finished
 * exercise records its duration and calorie score and advances exerciseIndex, and
 * updateExerciseState then shows a rest card or finishes. Which of the three views is visible
 * decides what pause and resume act on.
 */
package app.fitness.screens

import android.content.Context
import android.graphics.Color
import android.media.MediaPlayer
import android.os.Build
import android.os.Bundle
import android.speech.tts.TextToSpeech
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.adapters.SettingItem
import app.adapters.SettingsAdapter
import app.binding.ExercisePreviewDialogBinding
import app.binding.FragmentDoingWorkoutBinding
import app.database.WorkoutSession
import app.fitness.workout.WorkoutExercise
import app.fitness.workout.WorkoutProgram
import app.listeners.IntervalListener
import app.settings.AppSettings
import app.settings.RateStore
import app.util.ListUtils
import app.util.UiUtils
import app.workout.model.WorkoutResult
import com.workout.femalefitness.R
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import workout.fitness.health.retrofit.models.WorkoutPlan
import workout.fitness.health.views.ViewExerciseTimeBar_Fitness
import workout.fitness.health.views.ViewExercise_Fitness
import workout.fitness.health.views.ViewTimer_Fitness
import java.lang.ref.WeakReference
import java.util.Locale
import java.util.concurrent.TimeUnit

class FragmentDoingWorkout : BaseWorkoutFragment(), ViewExercise_Fitness.ExerciseListener,
    ViewExerciseTimeBar_Fitness.ProgressListener {

    /**
     * One listener is attached to the countdown bar, the exercise view and the rest view. Each
     * tick is spoken with a flushed queue, so the number replaces whatever speech is still queued.
     */
    private val countDownListener: IntervalListener = object : IntervalListener {
        override fun onTick(i: Int) {
            speakImmediately(i.toString())
        }

        override fun onHalfTime() {
            // The half-time cue is spoken only while an exercise runs, not during the countdown or
            // rest that share this listener.
            if (isExercising) {
                val text = getString(R.string.voice_template_half_the_time)
                speakText(text)
            }
        }
    }

    private val tag = FragmentDoingWorkout::class.java.simpleName
    private var exercises: List<WorkoutExercise> = ArrayList()

    /**
     * These arrays line up with exercises by index: slot i holds the calorie estimate and the
     * milliseconds of exercise i. resetWorkoutTimers sizes both to the list, so they stay empty
     * until the first exercise is shown.
     */
    private var exerciseScores = DoubleArray(0)
    private var exerciseDurations = LongArray(0)
    private var workoutPlan: WorkoutPlan? = null
    private var myWorkout: WorkoutSession? = null
    private var program: WorkoutProgram? = null
    /**
     * True between pauseWorkout and resumeWorkout. It keeps a second pause, or a resume with no
     * earlier pause, from touching the timers.
     */
    private var paused: Boolean = false
    private var exerciseIndex = 0
    private var exerciseStartTime: Long = 0
    /**
     * Set when a final save starts. While it is true, saveProgress skips the partial save and
     * finishWorkout only navigates back, so one result is not stored twice.
     */
    private var workoutFinishing = false
    private var workoutStartTime: Long = 0
    val isExercising: Boolean
        get() = state == WorkoutState.EXERCISE

    /**
     * Pauses only the timer of the visible view, checked in the order countdown, rest, exercise.
     * The flag lets resumeWorkout restart the same timer.
     */
    private fun pauseWorkout() {
        if (paused) return
        paused = true
        if (binding.viewPrepare.visibility == View.VISIBLE) {
            binding.startWorkoutProgressBar.pause()
        } else if (binding.viewPause.visibility == View.VISIBLE) {
            binding.viewPause.pauseTimer()
        } else if (binding.viewExercise.visibility == View.VISIBLE) {
            binding.viewExercise.pauseTimer()
        }
    }

    private fun playFinishSound() {
        if (AppSettings.isSoundEnabled())
            UiUtils.playSound(mediaPlayerFinish, context, R.raw.finish_f)
    }

    private fun playStartSound() {
        if (AppSettings.isSoundEnabled())
            UiUtils.playSound(mediaPlayerStartSound, context, R.raw.start_f)
    }

    private fun resumeWorkout() {
        if (paused) {
            if (binding.viewPrepare.visibility == View.VISIBLE) {
                binding.startWorkoutProgressBar.start()
            } else if (binding.viewPause.visibility == View.VISIBLE) {
                binding.viewPause.resumeTimer()
            } else if (binding.viewExercise.visibility == View.VISIBLE) {
                binding.viewExercise.resumeTimer()
            }
            paused = false
        }
    }

    /**
     * Used when a program is present. The DAO stores the result with the program off the main
     * thread. Back on the main thread, a positive count records the workout for rating and opens
     * the results, while zero or an error returns to the previous screen. The plan is cleared
     * afterwards in every case.
     */
    private fun saveWorkout(workoutPlan: WorkoutPlan, currentProgram: WorkoutProgram) {
        workoutFinishing = true
        val sqlWorkout = WorkoutResult(
            exerciseScores,
            exerciseDurations,
            workoutPlan,
            workoutStartTime
        )
        sqlWorkout.completed = true
        sqlWorkout.program = currentProgram.programName

        pauseDisposables.add(
            dataProvider.database.doneWorkoutDao().saveDoneProgramAsync(
                sqlWorkout,
                currentProgram
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { result, t ->
                    if (t != null) {
                        Log.w(tag, t)
                    }
                    if (t == null) {
                        if (result > 0L) {
                            onWorkoutCompletedResult()
                            showResults(sqlWorkout, workoutPlan)
                        } else {
                            navigateBack()
                        }
                    } else {
                        navigateBack()
                    }
                    this.workoutPlan = null
                })
    }

    /**
     * Used without a program. The insert runs on the io scheduler through a single-item callable
     * and its return value is ignored. Any error leads back to the previous screen instead of to
     * the results.
     */
    private fun saveWorkoutDirect(workoutPlan: WorkoutPlan) {
        workoutFinishing = true
        val sqlWorkout = WorkoutResult(
            exerciseScores,
            exerciseDurations,
            workoutPlan,
            workoutStartTime
        )
        sqlWorkout.completed = true
        pauseDisposables.add(
            Observable.fromCallable {
                dataProvider.database.doneWorkoutDao().insertWorkoutDone(sqlWorkout)
            }
                .singleOrError()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { _, t ->
                    if (t != null) {
                        Log.w(tag, t)
                        navigateBack()
                    } else {
                        onWorkoutCompletedResult()
                        showResults(sqlWorkout, workoutPlan)
                    }
                    this.workoutPlan = null
                })
    }

    private fun buildSqlWorkout(): WorkoutResult? {
        // Without a plan no result can be built; the program is added only when a program is
        // present.
        val plan = workoutPlan ?: return null
        val sqlWorkout = WorkoutResult(
            exerciseScores,
            exerciseDurations,
            plan,
            workoutStartTime
        )
        val p = program ?: return sqlWorkout
        sqlWorkout.program = p.programName
        return sqlWorkout
    }

    /**
     * Starts a fresh attempt. The workout start time becomes now, and new zeroed arrays match the
     * current list, so scores from an earlier attempt are dropped.
     */
    private fun resetWorkoutTimers() {
        workoutFinishing = false
        workoutStartTime = System.currentTimeMillis()
        exerciseScores = DoubleArray(exercises.size)
        exerciseDurations = LongArray(exercises.size)
    }

    private var _binding: FragmentDoingWorkoutBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; the !! throws outside that window.
     */
    private val binding: FragmentDoingWorkoutBinding
        get() {
            return _binding!!
        }

    lateinit var mediaPlayerStartSound: MediaPlayer
    lateinit var mediaPlayerFinish: MediaPlayer
    private var _dialogBinding: ExercisePreviewDialogBinding? = null
    /**
     * Inflated once per view creation and reused by every preview dialog.
     */
    private val dialogBinding: ExercisePreviewDialogBinding
        get() {
            return _dialogBinding!!
        }

    /**
     * Opened from onInfoClicked after the workout is paused, and closing with the positive button
     * resumes it. Video links inside the preview go through handleVideoLink.
     */
    private fun showExerciseDialog(exercise: WorkoutExercise) {
        val context = context ?: return

        val contentView = dialogBinding.root
        val builder = MaterialDialog(context)
        val dialog = builder
            .customView(null, contentView, false)
            .positiveButton(R.string.button_titles_close)

        class CloseDialogAction : (MaterialDialog) -> Unit {
            override fun invoke(materialDialog: MaterialDialog) {
                resumeWorkout()
            }
        }
        dialog.positiveButton(null, null, CloseDialogAction())
        dialogBinding.exercisePreview.showExercise(
            exercise
        ) { url -> handleVideoLink(url) }
        dialog.show()
    }

    private fun getCurrentExercise(): WorkoutExercise? {
        // Returns null when exerciseIndex is outside the list, for example after the last exercise
        // or before the list has loaded.
        return exercises.getOrNull(exerciseIndex)
    }

    /**
     * Switches state to EXERCISE before anything is spoken, which allows the half-time cue. It
     * also stamps the exerciseStartTime that recordExerciseResult later subtracts.
     */
    fun startExercise() {
        state = WorkoutState.EXERCISE
        playStartSound()
        markExerciseStart()
        binding.viewPrepare.visibility = View.GONE
        binding.viewExercise.visibility = View.VISIBLE
        binding.viewPause.visibility = View.GONE
        speakExerciseStart()
    }

    /**
     * Compares the language resource with the Russian and Spanish resources, ignoring case. Any
     * other value gives English.
     */
    fun ttsLocale(workingContext: Context): Locale {
        val currentLanguage = workingContext.getString(R.string.language)
        return if (currentLanguage.equals(workingContext.getString(R.string.language_ru), ignoreCase = true)) {
            Locale("ru", "RU")
        } else if (currentLanguage.equals(workingContext.getString(R.string.language_es), ignoreCase = true)) {
            Locale("es", "ES")
        } else {
            Locale.ENGLISH
        }
    }

    /**
     * Queues the announcement of the exercise at exerciseIndex with its repetitions or seconds,
     * then schedules its startTip four seconds later. During rest the index already points to the
     * upcoming exercise.
     */
    fun speakNextExercise() {
        val currentExercise = getCurrentExercise() ?: return
        val repsText = getRepetitionsText(currentExercise)
        val text = getString(
            R.string.voice_template_next_exercise,
            currentExercise.localizedFields.localizedName,
            repsText
        )
        speakText(text)
        speakDelayed(currentExercise.startTip)
    }

    private fun speakExerciseStart() {
        if (isSpeechPendingBlocked) return
        val currentExercise = getCurrentExercise() ?: return
        val repsText = getRepetitionsText(currentExercise)
        val text = getString(
            R.string.voice_template_exercise_start,
            currentExercise.localizedFields.localizedName,
            repsText
        )
        speakText(text)
    }

    /**
     * The rest phrase flushes whatever is still queued, and the next exercise is then queued
     * behind it.
     */
    private fun speakRest() {
        if (isSpeechPendingBlocked) return
        val text = getString(R.string.voice_template_have_a_rest)
        speakImmediately(text)
        speakNextExercise()
    }

    // Speaks the exercise tip four seconds later
    private fun speakDelayed(text: String?) {
        // Any tip still waiting is cancelled first, so only the latest tip can be spoken. Sound is
        // checked now, and speakText checks again when the delay ends.
        cancelSpeechSubscription()
        if (!AppSettings.isSoundEnabled()) return
        if (text == null) return
        speechDisposable = Observable
            .just(text)
            .singleOrError()
            .subscribeOn(Schedulers.io())
            .delay(4L, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { text, error -> onSpeechText(text, error) }
    }

    /**
     * Errors are dropped; only a delivered text is spoken.
     */
    private fun onSpeechText(text: String?, t: Throwable?) {
        if (text != null) {
            speakText(text)
        }
    }

    /**
     * Time-based exercises report exercise.time through the seconds template, others their
     * repetition count.
     */
    private fun getRepetitionsText(exercise: WorkoutExercise): String {
        return if (exercise.isTimeBased) {
            getString(R.string.voice_template_number_of_repetitions_in_seconds, exercise.time)
        } else {
            getString(R.string.voice_template_number_of_repetitions, exercise.repetitions)
        }
    }

    /**
     * Wired to the skip button: it stops the countdown bar and starts the first exercise at once.
     */
    private fun onPauseClicked() {
        binding.startWorkoutProgressBar.stop()
        onCountdownFinished()
    }

    private var listDisposable: Disposable? = null

    private var tts: TextToSpeech? = null

    var ttsReady: Boolean = false
    private var speechDisposable: Disposable? = null
    /**
     * Changed only inside this fragment: showCountdownScreen, startExercise and showPauseCard set
     * COUNTDOWN, EXERCISE and PAUSE.
     */
    var state: WorkoutState = WorkoutState.COUNTDOWN
        private set

    enum class WorkoutState {
        COUNTDOWN,
        EXERCISE,
        PAUSE
    }

    /**
     * Set when the first exercise is shown before TTS is ready. The TTS init callback then speaks
     * the announcement if the state is still COUNTDOWN.
     */
    var speechPending: Boolean = false
        private set

    private fun onBackClicked() {
        host?.goBack()
    }

    private fun onSoundToggleClicked() {
        mySettings.toggleSound()
        updateVolumeIcon()
        // При выключении звука немедленно останавливаем произношение
        if (AppSettings.isSoundEnabled().not()) {
            stopSpeaking()
        }
    }

    /**
     * Uses the video of the exercise at exerciseIndex; with no current exercise a null link is
     * passed on.
     */
    private fun onVideoClicked() {
        val currentExercise = getCurrentExercise()
        val videoUrl = currentExercise?.exercise?.videoUrl()
        handleVideoLink(videoUrl)
    }

    private fun onInfoClicked() {
        pauseWorkout()
        val currentExercise = getCurrentExercise()
        if (currentExercise != null) {
            showExerciseDialog(currentExercise)
        }
    }

    /**
     * Cancels the delayed tip as well as speech already playing.
     */
    private fun stopSpeaking() {
        cancelSpeechSubscription()
        tts?.stop()
    }

    /**
     * A saved session takes priority: its items are built from the full exercise map and delivered
     * on the main thread. Otherwise the plan's source selects the list. With neither, the method
     * returns null and nothing loads.
     */
    private fun loadExercises(): io.reactivex.Single<List<WorkoutExercise>>? {
        val workout = myWorkout
        if (workout != null) {
            return dataProvider.getExercises()
                .map { map ->
                    buildExerciseItems(
                        map,
                        workout
                    )
                }
                .observeOn(AndroidSchedulers.mainThread())
        }
        val singlePlan = workoutPlan
        return if (singlePlan != null) {
            dataProvider.getWorkoutsWithExercises(singlePlan.source)
        } else null
    }

    fun updateVolumeIcon() {
        if (AppSettings.isSoundEnabled()) {   // звук включён
            binding.btnSound
                .setImageResource(R.drawable.ic_volume_up_f)
        } else {   // звук выключен
            binding.btnSound
                .setImageResource(R.drawable.ic_volume_off_f)
        }
    }

    private fun cancelSpeechSubscription() {
        UiUtils.disposeSubscription(speechDisposable)
    }

    /**
     * Nothing is subscribed without a connectivity checker. Otherwise each subscription change
     * calls hideVideoBasedOnSettings on the main thread, and the disposable joins
     * pauseDisposables.
     */
    private fun subscribeToWorkoutEvents() {
        val checker = connectivityChecker ?: return
        pauseDisposables.add(
            checker
                .subscriptionChanges()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ hideVideoBasedOnSettings() },
                    { t: Throwable ->
                        t.printStackTrace()
                    }
                )
        )
    }

    private fun showResults(sqlWorkout: WorkoutResult, plan: WorkoutPlan) {
        val host = host ?: return
        // The finished workout leaves the back stack: Back from the results leads to where it began.
        parentFragmentManager.popBackStackImmediate()
        host.openFragment(
            WorkoutDoneFragment.newInstance(sqlWorkout, plan, this.myWorkout)
        )
    }

    /**
     * Counts one more finished workout in RateStore, and is skipped when the fragment has no
     * activity.
     */
    fun onWorkoutCompletedResult() {
        val activity = activity ?: return
        RateStore
            .getInstance(activity)
            .incrementDoneWorkouts()
    }

    private fun startExerciseTimer() {
        startExercise()
        binding.viewExercise.bindExercise(exerciseIndex, pauseDisposables)
    }

    /**
     * Called after the index has advanced, so the rest card shows the upcoming exercise.
     * updateExerciseState calls it only for an index inside the list.
     */
    fun showRestScreen() {
        playFinishSound()
        showPauseCard()
        binding.viewPause.bindItem(exercises[exerciseIndex])
    }

    // region lifecycle methods

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentDoingWorkoutBinding.inflate(
            inflater,
            container,
            false
        )

        // Inflated against the container but not attached, so its root can be handed to the
        // dialog.
        _dialogBinding = ExercisePreviewDialogBinding.inflate(layoutInflater, container, false)

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * saveProgress runs before the speech engine and the players are released. The isInitialized
     * checks cover a detach that happens before prepareInBackground created the players.
     */
    override fun onDetach() {
        saveProgress()
        tts?.stop()
        tts?.shutdown()
        if (::mediaPlayerStartSound.isInitialized) mediaPlayerStartSound.release()
        if (::mediaPlayerFinish.isInitialized) mediaPlayerFinish.release()
        super.onDetach()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            pauseWorkout()
        } else {
            resumeWorkout()
        }
    }

    override fun onPause() {
        super.onPause()
        stopSpeaking()
        pauseWorkout()
    }

    /**
     * Clears workoutFinishing, so saveProgress can store partial progress again, then restarts
     * whichever timer was paused.
     */
    override fun onResume() {
        super.onResume()
        workoutFinishing = false
        resumeWorkout()
    }

    override fun onRefresh() {
        // do nothing
    }

    override fun onStop() {
        super.onStop()
        // Only the exercise-list load is disposed here, so a list that arrives after stop is not
        // applied.
        UiUtils.disposeSubscription(listDisposable)
    }

    // endregion lifecycle methods

    //  region exercise callback methods
    override fun onTimerFinished() {
        stopSpeaking()
        advanceExercise()
    }

    /**
     * The finished exercise is recorded at its old index before the index moves.
     * updateExerciseState then chooses between rest, finish and the first countdown.
     */
    private fun advanceExercise() {
        recordExerciseResult()
        exerciseIndex++
        updateExerciseState()
    }

    override fun onRestComplete() {
        stopSpeaking()
        startExerciseTimer()
    }

    override fun onPrevious() {
        stopSpeaking()
        goBackExercise()
    }

    /**
     * The index may drop to -1. updateExerciseState clamps it back to 0, which shows the first
     * countdown again and resets the scores.
     */
    private fun goBackExercise() {
        exerciseIndex--
        updateExerciseState()
    }

    override fun onProgress(position: Int, total: Int) {
        // The activity check skips progress updates that arrive after the fragment has left its
        // activity.
        if (activity != null) {
            binding.workoutProgressIndicator?.updateCurrentExerciseProgress(position, total)
        }
    }

    // endregion  exercise callback methods

    private fun recordExerciseResult() {
        // An index outside the list records nothing.
        if (ListUtils.isIndexOutOfBounds(exercises, exerciseIndex)) {
            return
        }
        // Wall-clock time since markExerciseStart, so paused time counts too. For example, a start
        // at 10,000 ms and a finish at 40,000 ms give 30,000 ms, which estimateCalories turns into
        // the score.
        val duration = System.currentTimeMillis() - exerciseStartTime
        val score = exercises[exerciseIndex].estimateCalories(duration)
        exerciseScores[exerciseIndex] = score
        exerciseDurations[exerciseIndex] = duration
    }

    private fun markExerciseStart() {
        exerciseStartTime = System.currentTimeMillis()
    }

    private fun loadExerciseList() {
        // A loaded list replaces exercises and is applied, while an error is only logged. A null
        // from loadExercises leaves listDisposable null.
        listDisposable = loadExercises()?.subscribe { list, t ->
            if (list != null) {
                exercises = list
                applyExercises()
            } else if (t != null) {
                Log.w(getTagName(), t)
            }
        }
    }

    /**
     * An empty list leaves the screen. Otherwise the views get the list, the progress bar starts
     * at 0 done, and the first countdown is shown.
     */
    private fun applyExercises() {
        if (ListUtils.isEmpty(exercises)) {
            navigateBack()
        } else {
            binding.viewExercise.setData(exercises)
            binding.workoutProgressIndicator.updateExercises(
                exercises.size,
                0
            )
            showCurrentExercise()
        }
    }

    /**
     * With three exercises, finishing the last one moves the index to 3. That is at least the
     * size, so the workout finishes. Index 1 or 2 shows the rest card, and 0 restarts at the first
     * countdown.
     */
    private fun updateExerciseState() {
        if (exerciseIndex < 0) {
            exerciseIndex = 0
        }
        binding.workoutProgressIndicator
            .exercisesDone = exerciseIndex  // обновляем шкалу с упражнениями
        if (exerciseIndex == 0) {
            showCurrentExercise()
        } else if (exerciseIndex >= exercises.size) {
            finishWorkout()
        } else if (!ListUtils.isIndexOutOfBounds(exercises, exerciseIndex)) {
            // Показываем отдых
            showRestScreen()
        }
    }

    /**
     * Reached from the countdown bar's completion and from the skip button.
     */
    fun onCountdownFinished() {
        hideCountdown()
        startExerciseTimer()
    }

    /**
     * A missing plan leads back without saving. The presence of a program chooses between
     * saveWorkout and saveWorkoutDirect.
     */
    private fun finishWorkout() {
        if (exerciseIndex == 0 || workoutFinishing) { // Нет смысла сохранять тренировку, если пользователь не выполнил ни одно упражение
            navigateBack()
            return
        }
        val plan = workoutPlan
        if (plan == null) {
            navigateBack()
            return
        }
        val currentProgram = program
        if (currentProgram == null) {
            saveWorkoutDirect(plan)
        } else {
            saveWorkout(plan, currentProgram)
        }
    }

    /**
     * Always shows the first exercise and calls resetWorkoutTimers. As a result, workoutStartTime
     * is the moment this countdown appears, and earlier scores are discarded.
     */
    private fun showCurrentExercise() {
        showCountdownScreen()
        resetWorkoutTimers()
        val exercise = exercises[0].exercise
        val fields = exercises[0].localizedFields
        cipherHelper.loadImageAsync(
            WeakReference(binding.imgPrepareView),
            exercise.getUrlBaseOnSettings(),
            pauseDisposables
        )
        binding.txtExerciseTitle.text = fields.localizedName

        // The bar gets the countdown length that applyTimerDurations read from the settings.
        binding.startWorkoutProgressBar.setNewTimer(
            binding.startWorkoutProgressBar.COUNT_DOWN_TIME
        )

        // Until speech is initialised, the announcement is left for the TTS callback
        if (ttsReady)
            speakNextExercise() else
            speechPending = true
    }

    // region life cycle

    override fun onPrepared() {
        super.onPrepared()

        // Without a plan nothing can be saved, so the screen leaves at once.
        if (workoutPlan == null) {
            navigateBack()
            return
        }

        setupSoundButton()
    }

    /**
     * Wires every view listener and creates both sound players before the speech engine. Without a
     * context, the screen leaves before TTS is created.
     */
    override fun prepareInBackground() {
        super.prepareInBackground()

        binding.startWorkoutProgressBar.listener = object :
            ViewTimer_Fitness.CompletionListener {
            override fun onComplete() {
                onCountdownFinished()
            }
        }

        setupTimerListeners()
        setupPauseListeners()
        setupClickListeners()

        binding.startWorkoutProgressBar
            .setCountdownListener(countDownListener)
        mediaPlayerStartSound =
            MediaPlayer.create(context, R.raw.start_f)
        mediaPlayerFinish = MediaPlayer.create(context, R.raw.finish_f)

        val ctx = context
        if (ctx == null) {
            navigateBack()
            return
        }

        initTextToSpeech(ctx)
    }

    private fun setupSoundButton() {
        binding.btnBack.setColorFilter(Color.LTGRAY)
        updateVolumeIcon()
    }

    private fun setupTimerListeners() {
        binding.viewExercise.setProgressListener(this)
        binding.viewExercise.listener = this
        binding.viewExercise.setCountDownListener(countDownListener)
    }

    private fun setupPauseListeners() {
        binding.viewPause.listener = this
        binding.viewPause.setCountdownListener(countDownListener)
    }

    private fun setupClickListeners() {
        binding.btnSkip.setOnClickListener { onPauseClicked() }
        binding.btnBack.setOnClickListener { onBackClicked() }
        binding.btnSound.setOnClickListener { onSoundToggleClicked() }
        binding.btnVideo.setOnClickListener { onVideoClicked() }
        binding.btnQuestion.setOnClickListener { onInfoClicked() }
    }

    override fun cancelPendingWork() {
        super.cancelPendingWork()
        cancelSpeechSubscription()
    }

    override fun resumeContent() {
        super.resumeContent()
        subscribeToWorkoutEvents()
    }

    private fun initTextToSpeech(context: Context) {
        // The init callback may arrive after the fragment is gone, so it checks context and
        // activity first. It tries the app language and falls back to English. On success it marks
        // the engine ready and speaks any announcement held back by showCurrentExercise.
        tts = TextToSpeech(context) {
            if (this@FragmentDoingWorkout.context != null && activity != null) {
                val ctx = this@FragmentDoingWorkout.context ?: return@TextToSpeech
                val speech = tts ?: return@TextToSpeech
                if (it == TextToSpeech.SUCCESS) {
                    // Пытаемся сделать язык, который просит пользователь
                    var result = speech.setLanguage(ttsLocale(ctx))
                    if (result == TextToSpeech.LANG_NOT_SUPPORTED || result == TextToSpeech.LANG_MISSING_DATA) {
                        // Если язык не поддерживается, используем английский
                        result = speech.setLanguage(Locale.ENGLISH)
                    }
                    if (result != TextToSpeech.LANG_NOT_SUPPORTED && result != TextToSpeech.LANG_MISSING_DATA) {
                        ttsReady = true
                        if (speechPending && state == WorkoutState.COUNTDOWN) {
                            speakNextExercise()
                        }
                    } else {
                        // Язык даже английский не поддерживается
                        Log.e("TTS", "Извините, этот язык не поддерживается")
                        showMessage("Извините, этот язык не поддерживается")
                    }
                } else {
                    showMessage("Speech initialization failed")
                }
            }
        }
        // Pitch and rate are set on the new engine straight away; loadContent and
        // onSpeechSettingsChanged apply them again.
        applySpeechSettings()
    }

    // endregion life cycle

    override fun readArguments(bundle: Bundle?) {
        // Fields are cleared first, so values from earlier arguments do not survive a bundle that
        // lacks them. A session under MyWorkout replaces any plan under Workout with one built
        // from the session.
        workoutPlan = null
        myWorkout = null
        program = null
        if (bundle != null) {
            myWorkout = bundle.getSerializable("MyWorkout") as WorkoutSession?
            workoutPlan = bundle.getSerializable("Workout") as WorkoutPlan?
            val workout = myWorkout
            if (workout != null) {
                workoutPlan = workoutPlanBase(workout)
            }
            program = bundle.getSerializable("Program") as WorkoutProgram?
        }
    }

    override fun loadContent() {
        // Текущее упражнение - первое
        exerciseIndex = 0

        binding.viewPause.setNativeAdVisible(!isOnline())

        showCountdownScreen()

        // Pending work is cancelled before resumeContent subscribes again, so the connectivity
        // subscription is not doubled by a repeated load.
        cancelPendingWork()

        resumeContent()

        loadExerciseList()

        // Загружаем длительность таймеров из настроек
        applyTimerDurations()

        applySpeechSettings()

        hideVideoBasedOnSettings()
    }

    fun onSpeechSettingsChanged() {
        applySpeechSettings()
    }

    /**
     * Only the name comes from the session; the other fields are fixed values.
     */
    private fun workoutPlanBase(workout: WorkoutSession): WorkoutPlan {
        return WorkoutPlan(
            workout.workout.name,
            "",
            "images/full1.jpg",
            null,
            "normal"
        )
    }

    fun getTagName(): String {
        return FragmentDoingWorkout::class.java.simpleName
    }

    private val speechPitch: Float get() = seekerToSpeechValue(mySettings.getInt(SettingItem.SpeechPitch.key, SettingsAdapter.defaultSeekValue))

    /**
     * QUEUE_FLUSH drops anything queued, which suits countdown numbers and the rest phrase. API 21
     * and later take the overload with a parameters bundle and an utterance id.
     */
    fun speakImmediately(text: String) {
        if (isSpeechPendingBlocked) return
        if (Build.VERSION.SDK_INT >= 21) {
            tts?.speak(text, TextToSpeech.QUEUE_FLUSH, null, null)
        } else {
            tts?.speak(text, TextToSpeech.QUEUE_FLUSH, null)
        }
    }

    /**
     * QUEUE_ADD plays after the current speech, so an announcement and its tip play in order.
     */
    fun speakText(text: String) {
        if (isSpeechPendingBlocked) return
        if (Build.VERSION.SDK_INT >= 21) {
            tts?.speak(text, TextToSpeech.QUEUE_ADD, null, null)
        } else {
            tts?.speak(text, TextToSpeech.QUEUE_ADD, null)
        }
    }

    /**
     * isSoundEnabled() is read as the sound-on flag, as in updateVolumeIcon; speech stays silent
     * until the engine is ready or while sound is off.
     */
    private val isSpeechPendingBlocked: Boolean
        get() = !ttsReady || !AppSettings.isSoundEnabled()

    /**
     * The plan is cleared after leaving, so onPrepared and finishWorkout treat this screen as
     * having no plan.
     */
    override fun navigateBack() {
        super.navigateBack()
        workoutPlan = null
    }

    override fun isBackEnabled(): Boolean {
            // Each call has side effects: it saves progress and stops speech.
            saveProgress()
            stopSpeaking()
            return super.isBackEnabled()
        }

    private fun showPauseCard() {
        state = WorkoutState.PAUSE
        // The host receives the rest card's ad view each time a rest starts.
        host?.showNativeAd(binding.viewPause.getNativeAdView())
        hideCountdown()
        binding.viewExercise.visibility = View.GONE
        binding.viewPause.visibility = View.VISIBLE
        speakRest()
    }

    fun hideCountdown() {
        binding.viewPrepare.visibility = View.GONE
    }

    private fun showCountdownScreen() {
        state = WorkoutState.COUNTDOWN
        binding.viewPrepare.visibility = View.VISIBLE
        binding.viewExercise.visibility = View.GONE
        binding.viewPause.visibility = View.GONE
    }

    /**
     * Stores a partial result only when the index has moved past the first exercise and no final
     * save is under way.
     */
    private fun saveProgress() {
        if (workoutFinishing) {
            return
        }
        if (exerciseIndex == 0) {
            return
        }
        val workout = buildSqlWorkout() ?: return
        dataProvider.saveWorkout(workout)
    }

    fun applyTimerDurations() {
        // Rest time goes to the rest view as an Int and the countdown length to the bar as a Long;
        // both use the settings' defaults when unset.
        binding.viewPause.DEFAULT_REST_TIME = mySettings.getInt(SettingItem.RestTime.key, SettingItem.RestTime.defaultValue)
        binding.startWorkoutProgressBar.COUNT_DOWN_TIME = mySettings.getInt(SettingItem.CountDown.key, SettingItem.CountDown.defaultValue).toLong()
    }

    private fun applySpeechSettings() {
        tts?.setPitch(speechPitch)
        tts?.setSpeechRate(speechSpeed)
    }

    private val speechSpeed: Float get() = seekerToSpeechValue(mySettings.getInt(SettingItem.SpeechSpeed.key, SettingsAdapter.defaultSeekValue))

    // Converts a seek bar value to a TTS pitch or rate factor (50 gives 1.0), never below 0.1
    private fun seekerToSpeechValue(seekerValue: Int): Float {
        // For example, 25 gives 0.5, and 3 gives 0.06, which is raised to 0.1.
        val value = seekerValue / 50.0f
        return if (value > 0.1f) value else 0.1f
    }

    private fun hideVideoBasedOnSettings() {}

    override fun getLayoutId(): Int {
        return R.layout.fragment_doing_workout_fit
    }

    companion object
}

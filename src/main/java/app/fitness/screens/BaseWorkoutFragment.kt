/*
 * Base fragment for the workout screens that binds to its hosting ActivityMain_Fitness on attach
 * and releases it on detach. Subclasses supply a layout and override empty hooks that the
 * lifecycle calls in a fixed order: arguments are read and content loaded in onActivityCreated,
 * background preparation then runs on the io scheduler, and resume or pause hooks follow.
 * Subscriptions are kept in one composite cleared on pause and another cleared on detach.
 * Navigation helpers pass a WorkoutSession to the navigator under the "MyWorkout" key.
 */
package app.fitness.screens

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import com.workout.femalefitness.R
import io.reactivex.Observable
import fd.Navigator
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import app.database.WorkoutSession
import app.binding.ExercisePreviewDialogBinding
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import app.util.EncryptedAssetLoader
import app.util.UiUtils
import nd.ConfirmDialog
import connection.ConnectionStateProvider
import data.DataProviderFitness
import app.fitness.workout.WorkoutExercise
import app.settings.AppSettings
import vd.MainViewModel
import workout.fitness.health.activities.ActivityMain_Fitness
import workout.fitness.health.retrofit.models.ExerciseDTO
import workout.fitness.health.retrofit.models.ExerciseLocalizedFieldsDTO
import java.util.HashMap

abstract class BaseWorkoutFragment : Fragment() {
    lateinit var cipherHelper: EncryptedAssetLoader
    lateinit var dataProvider: DataProviderFitness
    /**
     * Set to the activity in onAttach and nulled in onDetach, so message, error and back calls
     * made through it do nothing while the fragment is detached.
     */
    var host: ConfirmDialog? = null
        private set
    var navigator: Navigator? = null
        private set
    var connectivityChecker: ConnectionStateProvider? = null
        private set
    lateinit var mySettings: AppSettings
    /**
     * Lives only from onResume to onPause: onResume swaps in a fresh composite and onPause
     * disposes it, so subscriptions added here stop when the screen leaves the foreground.
     */
    var pauseDisposables = CompositeDisposable()
        private set
    /**
     * Holds the background preparation subscription started in onActivityCreated and is disposed
     * in onDetach.
     */
    private var detachDisposables = CompositeDisposable()

    /**
     * isFromWorkout is stored under "OpenExercises" and defaults to false.
     */
    fun goToMyWorkoutBuilder(session: WorkoutSession, isFromWorkout: Boolean = false) {
        val bundle = Bundle()
        bundle.putSerializable("MyWorkout", session)
        bundle.putBoolean("OpenExercises", isFromWorkout)
        navigator?.navigate(Navigator.Destination.MY_WORKOUT_BUILDER, bundle)
    }

    fun openMyWorkout(selectedWorkout: WorkoutSession) {
        val args = Bundle()
        args.putSerializable("MyWorkout", selectedWorkout)
        navigator?.navigate(Navigator.Destination.MY_WORKOUT, args)
    }

    fun openUrl(url: String) {
        val webIntent = Intent(Intent.ACTION_VIEW)
        webIntent.data = Uri.parse(url)
        activity?.startActivity(webIntent)
    }

    fun isOnline(): Boolean {
        // The == true comparison makes a null checker, as after onDetach, count as offline.
        return connectivityChecker?.isSubscriptionActive() == true
    }

    fun buildExerciseItems(
        exerciseLookup: HashMap<String, Pair<ExerciseDTO, ExerciseLocalizedFieldsDTO>>,
        workout: WorkoutSession,
    ): List<WorkoutExercise> {
        // Returned as a read-only copy through toList, so callers cannot add to the built list.
        val items = mutableListOf<WorkoutExercise>()
        // Exercises whose name has no entry in exerciseLookup are left out; the rest keep the
        // workout's order.
        workout.exercises.forEach { summary ->
            val pair = exerciseLookup[summary.name]
            if (pair != null) {
                items.add(WorkoutExercise(summary, pair.first, pair.second))
            }
        }
        return items.toList()
    }

    // Starts fresh without saved state, otherwise restores content from it
    fun restoreState(savedState: Bundle?) {
        // Without an activity nothing runs, not even onFreshStart.
        if (activity == null) {
            return
        }
        if (savedState == null) {
            onFreshStart()
        } else {
            // On restore, prepareRestore runs first, then readArguments gets the saved bundle
            // instead of the fragment arguments, then loadContent.
            prepareRestore()
            readArguments(savedState)
            loadContent()
        }
    }

    protected abstract fun getLayoutId(): Int

    open fun isBackEnabled(): Boolean = true

    protected open fun onFreshStart() {
    }

    protected open fun readArguments(args: Bundle?) {
    }

    protected open fun loadContent() {
    }

    open fun onRefresh() {
    }

    protected open fun prepareRestore() {
    }

    protected open fun resumeContent() {
    }

    protected open fun cancelPendingWork() {
    }

    protected open fun prepareInBackground() {
    }

    protected open fun onPrepared() {
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // readArguments is called even with null arguments, but loadContent only runs when
        // arguments exist.
        readArguments(arguments)
        if (arguments != null) {
            loadContent()
        }
        // The callable returns Unit and so emits exactly one item, which singleOrError accepts.
        // Because the subscriber ignores the value, onPrepared runs on the main thread whether or
        // not prepareInBackground threw; an error only gets its stack trace printed.
        detachDisposables.add(
            Observable
                .fromCallable {
                    prepareInBackground()
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .singleOrError()
                .subscribe { _, throwable ->
                    throwable?.printStackTrace()
                    onPrepared()
                }
        )
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Past this check the activity serves as the host (ConfirmDialog), the navigator and the
        // ConnectionStateProvider below.
        if (context !is ActivityMain_Fitness) {
            throw RuntimeException("$context must be ActivityMain_Fitness")
        }
        // A disposed CompositeDisposable disposes anything added to it, so after a detach and
        // reattach a new one is needed before onActivityCreated adds to it.
        if (UiUtils.isNullOrDisposed(detachDisposables)) {
            detachDisposables = CompositeDisposable()
        }
        host = context
        navigator = context.getNavigator()
        connectivityChecker = context
        // Scoped to the activity, so every fragment attached to it gets the same MainViewModel and
        // therefore the same data provider and settings.
        val viewModel = ViewModelProviders.of(context).get(MainViewModel::class.java)
        dataProvider = viewModel.getDataProvider()
        mySettings = viewModel.getSettings()
        cipherHelper = EncryptedAssetLoader.getInstance(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(getLayoutId(), container, false)
    }

    override fun onDetach() {
        // Runs before the references are cleared, so subclass cleanup can still reach host and
        // navigator.
        cancelPendingWork()
        UiUtils.disposeSubscription(detachDisposables)
        host = null
        navigator = null
        connectivityChecker = null
        super.onDetach()
    }

    override fun onPause() {
        super.onPause()
        // The disposed composite is not replaced here; resetPauseDisposables in onResume installs
        // a new one.
        UiUtils.disposeComposite(pauseDisposables)
        cancelPendingWork()
    }

    override fun onResume() {
        super.onResume()
        resetPauseDisposables()
        resumeContent()
    }

    fun resetPauseDisposables() {
        // The old composite is disposed before replacement so no subscription from the previous
        // foreground period keeps running.
        UiUtils.disposeComposite(pauseDisposables)
        pauseDisposables = CompositeDisposable()
    }

    fun showExercisePreviewDialog(position: Int, exerciseItems: List<WorkoutExercise>) {
        // Without a context, for example when detached, no dialog is shown.
        val context = context ?: return
        val inflater = layoutInflater
        val customContent: View = inflater.inflate(R.layout.dialog_exercise_preview_fit, null)
        val rootView = customContent as RelativeLayout
        val binding = ExercisePreviewDialogBinding.inflate(inflater)
        val dialogView = binding.root

        // The binding's root is passed as the dialog's custom view, with no layout resource id.
        val dialog = MaterialDialog(context)
            .customView(
                null,
                dialogView,
                false
            )
            .positiveButton(R.string.button_titles_close)

        // The preview reports a video URI for the chosen exercise back through handleVideoLink.
        binding.exercisePreview.setupExercises(exerciseItems, position) { url -> handleVideoLink(url) }
        dialog.show()
    }

    fun openVideoChooser(videoUri: Uri) {
        val activity = activity ?: return
        val videoIntent = Intent(Intent.ACTION_VIEW)
        videoIntent.data = videoUri
        UiUtils.startChooser(activity, getString(R.string.video_chooser_title), videoIntent)
    }

    /**
     * A null URI shows the no-video error message instead of opening a chooser.
     */
    fun handleVideoLink(videoUri: Uri?) {
        if (videoUri != null) {
            openVideoChooser(videoUri)
        } else {
            showErrorMessage(R.string.workout_no_video_link)
        }
    }

    fun showErrorMessage(@StringRes messageRes: Int) {
        host?.showError(messageRes)
    }

    fun showMessage(message: String) {
        host?.showMessage(message)
    }

    fun startWorkout(currentWorkoutSession: WorkoutSession) {
        val args = Bundle()
        args.putSerializable("MyWorkout", currentWorkoutSession)
        navigator?.navigate(Navigator.Destination.DOING_WORKOUT, args)
    }

    /**
     * Open so subclasses can override back handling; the default asks the host to go back and does
     * nothing when detached.
     */
    open fun navigateBack() {
        host?.goBack()
    }
}

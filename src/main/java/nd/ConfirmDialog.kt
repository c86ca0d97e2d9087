package nd

import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import app.workout.model.ReminderSchedule
import com.appodeal.ads.native_ad.views.NativeAdViewAppWall
import workout.fitness.health.retrofit.models.WorkoutPlan

/** What the screens ask of the main activity. */
interface ConfirmDialog {

    fun showError(@StringRes messageRes: Int)

    fun showMessage(message: String)

    fun goBack()

    fun openFragment(fragment: Fragment)

    fun openNotificationEdit(item: ReminderSchedule?, dontShow: Boolean)

    fun hideProgress()

    fun hideKeyboard()

    fun showNativeAd(view: NativeAdViewAppWall)

    fun showInterstitial(onClosed: Runnable?)

    /** Opens a plan, or the subscription for a premium plan without premium. */
    fun onWorkoutClicked(plan: WorkoutPlan)

    /** "Rate us": marks the app rated and opens its store page. */
    fun rateApp()
}

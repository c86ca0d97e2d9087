/*
 * Hosts every screen as a fragment in one container. The three bottom-bar tabs replace the
 * container after the whole back stack is cleared. Every other screen is added on top through
 * openFragment, which the navigator and the callbacks below use, so back pops one screen or
 * finishes the activity. Ads show only while adsAllowed holds, and the banner is recomputed on
 * each subscription change. Two intent actions are handled both at creation and on later intents.
 * The rating and body-parameters prompts are limited by flags in memory and in settings.
 */
package workout.fitness.health.activities

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProviders
import app.binding.MainActivityBinding
import app.fitness.screens.BaseWorkoutFragment
import app.fitness.screens.BodyParamsFragment
import app.fitness.screens.FragmentDoingWorkout
import app.fitness.screens.MyWorkoutFragment
import app.fitness.screens.MyWorkoutListFragment
import app.fitness.screens.NotificationListFragment
import app.fitness.screens.NotificationScheduleEditFragment
import app.fitness.screens.ProgramFragment
import app.fitness.screens.SettingsFragment
import app.fitness.screens.SubscriptionFragment
import app.fitness.screens.WeightHistoryInputFragment
import app.fitness.screens.WeightStatsFragment
import app.fitness.screens.WorkoutBlocksFragment
import app.fitness.screens.WorkoutConstructorFragment
import app.fitness.screens.WorkoutPlanFragment
import app.settings.AppSettings
import app.settings.RateStore
import app.util.UiUtils
import app.workout.model.ReminderSchedule
import com.ashokvarma.bottomnavigation.BottomNavigationBar
import com.ashokvarma.bottomnavigation.BottomNavigationItem
import com.appodeal.ads.Appodeal
import com.appodeal.ads.native_ad.views.NativeAdViewAppWall
import com.workout.femalefitness.R
import fd.Navigator
import fd.Navigator.Destination
import nd.ConfirmDialog
import vd.MainViewModel
import workout.fitness.health.retrofit.models.WorkoutPlan

class ActivityMain_Fitness : SubscriptionActivity(), ConfirmDialog {

  private lateinit var binding: MainActivityBinding
  private lateinit var viewModel: MainViewModel
  /**
   * Set when the rating dialog is shown, so onResume, which runs on every return to the activity,
   * shows it at most once per activity instance; the field is not saved, so a recreated activity
   * may ask again.
   */
  private var ratePromptShown = false

  private val navigator = object : Navigator {
    // Builds a new fragment for each call, sets the given bundle (possibly null) as its arguments
    // and pushes it with openFragment, so back returns to the screen it was opened from.
    override fun navigate(destination: Destination, args: Bundle?) {
      val screen: Fragment = when (destination) {
        Destination.MY_WORKOUT_BUILDER -> WorkoutConstructorFragment()
        Destination.MY_WORKOUT -> MyWorkoutFragment()
        Destination.DOING_WORKOUT -> FragmentDoingWorkout()
        Destination.NOTIFICATIONS -> NotificationListFragment()
        Destination.PROGRAM -> ProgramFragment()
        Destination.MY_WORKOUTS_LIST -> MyWorkoutListFragment()
        Destination.ENTER_WEIGHT_HISTORY -> WeightHistoryInputFragment()
        Destination.WORKOUT_PLAN -> WorkoutPlanFragment()
      }
      screen.arguments = args
      openFragment(screen)
    }
  }

  // The screens that no destination reaches: home, stats and settings.
  private val tabs = listOf(::WorkoutBlocksFragment, ::WeightStatsFragment, ::SettingsFragment)

  fun getNavigator(): Navigator = navigator

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    binding = MainActivityBinding.inflate(layoutInflater)
    setContentView(binding.root)
    // The view model outlives configuration changes, so the loadAll in its init runs once for it
    // and not on every recreation.
    viewModel = ViewModelProviders.of(this).get(MainViewModel::class.java)

    // restoreState is the screens' way into onFreshStart, once their views exist.
    supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
      // The false flag registers for this manager's own fragments only, so child fragments get no
      // restoreState call; the saved state passed on is null on a first creation.
      @Deprecated("Deprecated in Java")
      override fun onFragmentActivityCreated(fm: FragmentManager, f: Fragment, savedInstanceState: Bundle?) {
        (f as? BaseWorkoutFragment)?.restoreState(savedInstanceState)
      }
    }, false)

    // The items are added in the same order as tabs, so a selected position 0 to 2 indexes that
    // list directly; reselecting the current tab only refreshes a BaseWorkoutFragment.
    binding.bottomBar
        .addItem(BottomNavigationItem(R.drawable.stats_fullbody_f, getString(R.string.tab_workouts)))
        .addItem(BottomNavigationItem(R.drawable.ic_duration_f, getString(R.string.tab_stats)))
        .addItem(BottomNavigationItem(R.drawable.ic_settings_f, getString(R.string.tab_settings)))
        .setTabSelectedListener(object : BottomNavigationBar.OnTabSelectedListener {
          override fun onTabSelected(position: Int) = showTab(position)
          override fun onTabUnselected(position: Int) {}
          override fun onTabReselected(position: Int) {
            (currentScreen() as? BaseWorkoutFragment)?.onRefresh()
          }
        })
        .initialise()
    // After a recreation the fragment manager restores its fragments and back stack itself;
    // calling showTab here would clear that restored stack.
    if (savedInstanceState == null) {
      showTab(0)
    }

    onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
      override fun handleOnBackPressed() {
        // The != false test also goes back when there is no screen or it is not a
        // BaseWorkoutFragment (null result); only an explicit false from isBackEnabled blocks it.
        if ((currentScreen() as? BaseWorkoutFragment)?.isBackEnabled() != false) goBack()
      }
    })

    // Shown once with the current state, then again on each subscription change, since billing may
    // answer later.
    showBanner()
    // Billing answers after the start: the banner follows each change of the subscription.
    subscriptionChanges().subscribe { showBanner() }
    handleAction(intent)
    // Any dismissal, from either button or otherwise, stores the do-not-show flag through the view
    // model's settings.
    if (AppSettings.shouldShowUserParamsDialog()) {
      AlertDialog.Builder(this)
          .setMessage(R.string.user_params_prompt)
          .setPositiveButton(R.string.settings_health_params) { _, _ -> openFragment(BodyParamsFragment()) }
          .setNegativeButton(R.string.rate_later, null)
          .setOnDismissListener { viewModel.getSettings().setDontShowUserParamsDialog(true) }
          .show()
    }
  }

  override fun onNewIntent(intent: Intent) {
    super.onNewIntent(intent)
    handleAction(intent)
  }

  override fun onResume() {
    super.onResume()
    // Checked on each resume, and also limited by RateStore, which rateApp marks as rated.
    if (!ratePromptShown && RateStore.getInstance(this).shouldShowRatingDialog()) {
      ratePromptShown = true
      AlertDialog.Builder(this)
          .setMessage(R.string.rate_prompt)
          .setPositiveButton(R.string.rate_us) { _, _ -> rateApp() }
          .setNegativeButton(R.string.rate_later, null)
          .show()
    }
  }

  private fun handleAction(intent: Intent?) {
    // A null intent or any other action does nothing; the delay action asks the provider's job
    // scheduler to run now, and the settings action opens the reminder list as a pushed screen.
    when (intent?.action) {
      "FITNESS_ACTION_DELAY" -> viewModel.getDataProvider().jobScheduler.scheduleNow()
      "FITNESS_ACTION_SETTINGS" -> navigator.navigate(Destination.NOTIFICATIONS, null)
    }
  }

  /**
   * Because openFragment adds screens instead of replacing them, the container holds several
   * fragments; this lookup returns the one added last, the visible top screen.
   */
  private fun currentScreen(): Fragment? = supportFragmentManager.findFragmentById(R.id.fragment_container_fit)

  private fun showTab(position: Int) {
    // Popping synchronously and inclusively empties the back stack before the replace. The replace
    // is not added to the stack, so back from a tab reaches goBack with zero entries and finishes
    // the activity.
    supportFragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
    supportFragmentManager.beginTransaction()
        .replace(R.id.fragment_container_fit, tabs[position]())
        .commit()
  }

  /**
   * shouldShowAds returns Any, so only a Boolean true passes the == true test, and an active
   * subscription turns ads off either way.
   */
  private fun adsAllowed(): Boolean = shouldShowAds() == true && !isSubscriptionActive()

  private fun showBanner() {
    // The banner stays visible only if ads are allowed and Appodeal reports that the banner was
    // shown; otherwise it is removed from the layout.
    binding.bannerView.visibility = if (adsAllowed() && Appodeal.show(this, Appodeal.BANNER_VIEW)) View.VISIBLE else View.GONE
  }

  override fun loadLogo() {}

  override fun shouldShowAds(): Any = true

  override fun showError(messageRes: Int) {
    showMessageRes(messageRes)
  }

  override fun goBack() {
    // Each pushed screen is one back-stack entry, so a pop undoes exactly one openFragment,
    // including the hide and lifecycle cap of the screen below.
    if (supportFragmentManager.backStackEntryCount > 0) {
      supportFragmentManager.popBackStack()
    } else {
      finish()
    }
  }

  // The screen below is hidden and paused, not destroyed, and shows and resumes again when this one
  // goes back.
  override fun openFragment(fragment: Fragment) {
    val transaction = supportFragmentManager.beginTransaction()
    // With an empty container nothing is hidden and the new fragment is simply added; the STARTED
    // cap is what pauses the screen below.
    currentScreen()?.let { transaction.hide(it).setMaxLifecycle(it, Lifecycle.State.STARTED) }
    transaction.add(R.id.fragment_container_fit, fragment)
        .addToBackStack(null)
        .commit()
  }

  /**
   * The schedule, possibly null, goes under "ITEM" and the flag under "DONTSHOW"; the edit screen
   * reads these keys.
   */
  override fun openNotificationEdit(item: ReminderSchedule?, dontShow: Boolean) {
    val fragment = NotificationScheduleEditFragment()
    fragment.arguments = Bundle().apply {
      putSerializable("ITEM", item)
      putBoolean("DONTSHOW", dontShow)
    }
    openFragment(fragment)
  }

  override fun hideProgress() {
    binding.loadingPanel.visibility = View.GONE
  }

  override fun hideKeyboard() {
    UiUtils.hideKeyboard(this)
  }

  override fun showNativeAd(view: NativeAdViewAppWall) {
    view.visibility = if (adsAllowed() && Appodeal.show(this, Appodeal.NATIVE)) View.VISIBLE else View.GONE
  }

  override fun showInterstitial(onClosed: Runnable?) {
    // The callback runs in either case, straight after the show request.
    if (adsAllowed()) Appodeal.show(this, Appodeal.INTERSTITIAL)
    onClosed?.run()
  }

  override fun onWorkoutClicked(plan: WorkoutPlan) {
    // Premium plans open the subscription screen unless a subscription is active; free plans
    // always open their plan screen.
    if (plan.isPremium && !isSubscriptionActive()) {
      openFragment(SubscriptionFragment())
    } else {
      navigator.navigate(Destination.WORKOUT_PLAN, WorkoutPlanFragment.argsFor(plan))
    }
  }

  override fun rateApp() {
    // Marked as rated before the store chooser opens, so the prompt in onResume stops even if the
    // chooser is cancelled.
    RateStore.getInstance(this).markRated()
    UiUtils.startChooser(this, getString(R.string.app_name), Intent(Intent.ACTION_VIEW, Uri.parse(UiUtils.playStoreUrl(packageName))))
  }
}

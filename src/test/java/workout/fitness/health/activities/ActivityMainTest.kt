/*
 * Robolectric tests of the main activity, each starting on the home screen that MainScreenTest
 * waits for. They cover switching bottom tabs, opening a plan and going back, and a back press
 * that the workout list spends on closing its name dialog. They also cover the two notification
 * intent actions, the premium check before and after a purchase, and how SubscriptionData judges
 * and picks subscriptions.
 */
package workout.fitness.health.activities

import android.content.Intent
import android.view.View
import androidx.work.WorkManager
import app.fitness.screens.MyWorkoutListFragment
import app.fitness.screens.NotificationListFragment
import app.fitness.screens.SettingsFragment
import app.fitness.screens.WeightStatsFragment
import app.fitness.screens.WorkoutBlocksFragment
import app.fitness.screens.WorkoutPlanFragment
import com.anjlab.android.iab.v3.PurchaseInfo
import com.anjlab.android.iab.v3.TransactionDetails
import com.ashokvarma.bottomnavigation.BottomNavigationBar
import com.workout.femalefitness.R
import fd.Navigator.Destination
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testutil.MainScreenTest
import testutil.TestApp.settle
import workout.fitness.health.retrofit.models.WorkoutPlan

@RunWith(RobolectricTestRunner::class)
class ActivityMainTest : MainScreenTest() {

    @Test
    fun tabsDestinationsAndBack() {
        assertTrue(screen() is WorkoutBlocksFragment)
        val tabs = main.findViewById<BottomNavigationBar>(R.id.bottom_bar)
        // Tabs 0, 1 and 2 lead to home, weight stats and settings, as the settles confirm. A
        // switch is only applied once the looper runs.
        tabs.selectTab(1)
        settle { screen() is WeightStatsFragment }
        tabs.selectTab(2)
        settle { screen() is SettingsFragment }
        tabs.selectTab(0)
        settle { screen() is WorkoutBlocksFragment }

        val plan = WorkoutPlan("Morning start", "morning_start", "images/morning_start.png", "fullbody", "easy")
        // argsFor packs the plan into the fragment's arguments. They are read back under the key
        // "Workout".
        main.getNavigator().navigate(Destination.WORKOUT_PLAN, WorkoutPlanFragment.argsFor(plan))
        settle { screen() is WorkoutPlanFragment }
        assertEquals(plan, screen()!!.requireArguments().getSerializable("Workout"))

        // Back from the plan returns to home.
        main.onBackPressedDispatcher.onBackPressed()
        settle { screen() is WorkoutBlocksFragment }
    }

    @Test
    fun backThatTheScreenRefusesKeepsIt() {
        main.getNavigator().navigate(Destination.MY_WORKOUTS_LIST, MyWorkoutListFragment.args())
        settle { screen() is MyWorkoutListFragment }
        // The add button shows the name dialog, a view of the activity's own layout, so it is
        // found through main.
        main.findViewById<View>(R.id.fab_add_fit).performClick()
        val nameDialog = main.findViewById<View>(R.id.view_enter_workout_name_fit)
        assertEquals(View.VISIBLE, nameDialog.visibility)

        // This first back press only hides the dialog. The list screen stays.
        main.onBackPressedDispatcher.onBackPressed()
        settle()
        assertTrue(screen() is MyWorkoutListFragment)
        assertEquals(View.GONE, nameDialog.visibility)
    }

    @Test
    fun theNotificationsActionsAreHandled() {
        // newIntent hands the intent to the running activity. The settings action opens the
        // notification list.
        controller.newIntent(Intent(main, ActivityMain_Fitness::class.java).setAction("FITNESS_ACTION_SETTINGS"))
        settle { screen() is NotificationListFragment }
        controller.newIntent(Intent(main, ActivityMain_Fitness::class.java).setAction("FITNESS_ACTION_DELAY"))
        // The delay action enqueues work tagged "delayTag" in the test WorkManager that TestApp
        // set up. The test waits until that work shows up.
        settle { WorkManager.getInstance(main).getWorkInfosByTag("delayTag").get().isNotEmpty() }
    }

    @Test
    fun premiumOnlyAfterAPurchase() {
        assertFalse(main.isSubscriptionActive())
        // A purchase of the yearly product made now, with purchaseState 0 and no auto-renewal.
        val purchase = """{"orderId":"1","packageName":"com.workout.femalefitness","productId":"lose_weight_28days_yearly",
            "purchaseTime":${System.currentTimeMillis()},"purchaseState":0,"purchaseToken":"t","autoRenewing":false}"""
        main.onProductPurchased("lose_weight_28days_yearly", TransactionDetails(PurchaseInfo(purchase, "")))
        assertTrue(main.isSubscriptionActive())
        // The yearly product is named by the subscription_annual string.
        assertEquals(main.getString(R.string.subscription_annual), main.getSubscriptionData()!!.productName)
    }

    @Test
    fun subscriptionDataRules() {
        val now = System.currentTimeMillis()
        // One that ended a second ago and does not renew is inactive. One that ends a day
        // (86,400,000 ms) from now is active, and so is a renewing one even past its date.
        val expired = SubscriptionActivity.SubscriptionData(false, Date(now - 1000), "old")
        val later = SubscriptionActivity.SubscriptionData(false, Date(now + 86_400_000), "later")
        val renewing = SubscriptionActivity.SubscriptionData(true, Date(now - 1000), "renewing")
        assertFalse(expired.isActive())
        assertTrue(later.isActive())
        assertTrue(renewing.isActive())
        // chooseBest prefers an active record over an expired one and a renewing one over one
        // merely not yet ended. With null first, it returns the other record even when that has
        // expired.
        assertEquals(later, SubscriptionActivity.SubscriptionData.chooseBest(expired, later))
        assertEquals(renewing, SubscriptionActivity.SubscriptionData.chooseBest(later, renewing))
        assertEquals(expired, SubscriptionActivity.SubscriptionData.chooseBest(null, expired))
    }
}

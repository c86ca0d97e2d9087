/*
 * Gives Robolectric tests of the main activity a shared frame. Before each test it prepares the
 * app through TestApp, then builds and sets up the activity. It waits until the fragment container
 * shows WorkoutBlocksFragment. After the test, the controller goes to TestApp.end. Subclasses find
 * the shown fragment, its views and its list rows through helpers, and those that act let the
 * looper run through settle.
 */
package testutil

import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.fitness.screens.WorkoutBlocksFragment
import com.workout.femalefitness.R
import org.junit.After
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import testutil.TestApp.settle
import workout.fitness.health.activities.ActivityMain_Fitness

/** A test that starts the main screen as the app does, shows its home, and ends it after. */
abstract class MainScreenTest {

    /**
     * Kept so that subclasses can deliver new intents and so that the teardown can end this same
     * activity.
     */
    protected lateinit var controller: ActivityController<ActivityMain_Fitness>
    protected lateinit var main: ActivityMain_Fitness

    @Before
    fun startMainScreen() {
        TestApp.start()
        controller = Robolectric.buildActivity(ActivityMain_Fitness::class.java).setup()
        main = controller.get()
        settle { screen() is WorkoutBlocksFragment }
    }

    @After
    fun endMainScreen() = TestApp.end(controller)

    /**
     * Null when the container holds no fragment.
     */
    protected fun screen(): Fragment? = main.supportFragmentManager.findFragmentById(R.id.fragment_container_fit)

    protected fun <T : View> view(id: Int): T = screen()!!.requireView().findViewById(id)

    protected fun click(id: Int) {
        view<View>(id).performClick()
        settle()
    }

    /**
     * A list with no adapter counts as zero rows.
     */
    protected fun rows(listId: Int): Int = view<RecyclerView>(listId).adapter?.itemCount ?: 0

    /** The row at position of the list, scrolled into view. */
    protected fun row(listId: Int, position: Int): View {
        val list = view<RecyclerView>(listId)
        // Scrolling only requests a layout, which runs on the looper. The holder exists once
        // settle returns, which the !! below relies on.
        list.scrollToPosition(position)
        settle { list.findViewHolderForAdapterPosition(position) != null }
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }
}

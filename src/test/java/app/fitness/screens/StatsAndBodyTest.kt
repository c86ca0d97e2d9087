/*
 * Tests the stats tab and the body parameters that feed calorie estimates. The stats list shows a
 * calendar row, week groups of done workouts and a weight row with its graph. Rows are written
 * straight to the database through the view model's DAOs, and the tests then wait for the screen
 * to reflect them. `dayOfThisMonth` keeps test workouts inside the month the calendar shows by
 * default. The last test checks the body formulas and the collapsing of long weeks in the list
 * adapter.
 */
package app.fitness.screens

import android.view.View
import android.widget.DatePicker
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import app.adapters.DoneWorkoutAdapter
import app.fitness.workout.WeeklyStats
import app.settings.AppSettings
import app.settings.UserParams
import app.workout.model.WeightEntry
import app.workout.model.WorkoutResult
import com.ashokvarma.bottomnavigation.BottomNavigationBar
import com.jjoe64.graphview.GraphView
import com.workout.femalefitness.R
import java.util.Calendar
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testutil.MainScreenTest
import testutil.TestApp.io
import testutil.TestApp.settle
import vd.MainViewModel
import workout.fitness.health.retrofit.models.ExerciseDTO
import workout.fitness.health.views.ViewWeightStat_Fitness

@RunWith(RobolectricTestRunner::class)
class StatsAndBodyTest : MainScreenTest() {

    /**
     * On the stats screen the rows live in `list_view`, not `recycler_list`.
     */
    private fun row(position: Int): View = row(R.id.list_view, position)

    private fun rows() = rows(R.id.list_view)

    /**
     * Sets the hour to noon so the timestamp sits mid-day on the chosen day of the current month.
     */
    private fun dayOfThisMonth(day: Int) = Calendar.getInstance().apply { set(Calendar.DAY_OF_MONTH, day); set(Calendar.HOUR_OF_DAY, 12) }.timeInMillis

    /**
     * Tab 1 is the stats screen and tab 2 the settings screen.
     */
    private fun tab(position: Int) = main.findViewById<BottomNavigationBar>(R.id.bottom_bar).selectTab(position)

    @Test
    fun statsShowTheWeeksOfTheMonth() {
        val dao = ViewModelProviders.of(main).get(MainViewModel::class.java).getDataProvider().database.doneWorkoutDao()
        // Two workouts go in on days 2 and 16, which fall in different weeks of the month.
        listOf(2, 16).forEach { day -> io { dao.insertWorkoutDone(WorkoutResult().apply { name = "Day $day"; date = dayOfThisMonth(day) }) } }
        tab(1)
        // the calendar, two weeks of one workout each, and the weight table
        settle { screen() is WeightStatsFragment }
        // Six rows are one calendar row, two weeks with their single workout each, and the weight
        // row.
        settle { rows() == 6 }
        row(0).findViewById<android.widget.LinearLayout>(R.id.calendar_view_fit).let { calendar ->
            // the next month has none
            ((calendar.getChildAt(0) as android.view.ViewGroup).getChildAt(2)).performClick()
        }
        settle { rows() == 2 }
    }

    @Test
    fun anEnteredWeightIsAddedToTheGraph() {
        tab(1)
        settle { screen() is WeightStatsFragment && rows() == 2 }
        row(1).findViewById<View>(R.id.btn_add_weight_fit).performClick()
        settle { screen() is WeightHistoryInputFragment }
        // no date after today can be picked
        assertTrue(view<DatePicker>(R.id.date_picker_fit).maxDate <= System.currentTimeMillis())
        // The weight is typed with a decimal comma, and the screen must read it as 61.5 and show
        // it with two decimals.
        view<EditText>(R.id.edit_weight_fit).setText("61,5")
        view<View>(R.id.btn_save_fit).performClick()
        settle { screen() is WeightStatsFragment && row(1).findViewById<TextView>(R.id.txt_current_weight_fit).text.toString() == "61.50" }
        assertEquals(1, row(1).findViewById<GraphView>(R.id.graph).series.size)
    }

    private fun weigh(daysAgo: Int, weight: Double) {
        val dao = ViewModelProviders.of(main).get(MainViewModel::class.java).getDataProvider().database.weightHistoryDao()
        // Multiplying by a Long literal keeps the product in Long. For 30 days, 30 × 86,400,000 =
        // 2,592,000,000, which is more than Int can hold.
        io { dao.insert(WeightEntry(System.currentTimeMillis() - daysAgo * 86_400_000L, weight)) }
    }

    private fun graph(): GraphView = row(1).findViewById(R.id.graph)

    @Test
    fun theWeightGraphStartsAtTheFirstEntry() {
        weigh(30, 60.0)
        weigh(0, 61.0)
        tab(1)
        settle { screen() is WeightStatsFragment && rows() == 2 && graph().series.size == 1 }
        // The graph must start at or before the 30-day-old entry, so its minimum X must be earlier
        // than 29 days ago.
        assertTrue(graph().viewport.getMinX(false) < System.currentTimeMillis() - 29 * 86_400_000L)
    }

    @Test
    fun theWeightGraphRangeTakesInANewWeight() {
        weigh(3, 60.0)
        tab(1)
        settle { screen() is WeightStatsFragment && rows() == 2 && graph().series.size == 1 }
        // This weight is added after the screen is showing. The text and graph can only update by
        // observing the table.
        weigh(0, 65.0)
        settle { row(1).findViewById<TextView>(R.id.txt_current_weight_fit).text.toString() == "65.00" }
        assertTrue(graph().viewport.getMaxY(false) >= 65.0)
    }

    @Test
    fun bodyParametersSetTheEnergyThatCaloriesUse() {
        tab(2)
        settle { screen() is SettingsFragment }
        // The row index comes from the order of `SettingItem` values, which the settings list
        // follows.
        val healthRow = app.adapters.SettingItem.values().indexOf(app.adapters.SettingItem.HealthParams)
        row(R.id.recycler_list, healthRow).performClick()
        settle { screen() is BodyParamsFragment }
        val exercise = ExerciseDTO("squats", "exercises/squats_m.png", "exercises/squats_f.png", 5.0, null)
        view<RadioButton>(R.id.radio_male_fit).isChecked = true
        // Checking a sex radio button must take effect in settings at once, because
        // `getUrlBaseOnSettings` picks the male or female image from them.
        assertEquals(exercise.image_male, exercise.getUrlBaseOnSettings())
        view<RadioButton>(R.id.radio_female_fit).isChecked = true
        assertEquals(exercise.image_female, exercise.getUrlBaseOnSettings())
        view<EditText>(R.id.edit_height_fit).setText("170")
        // a decimal comma, as some languages write it
        view<EditText>(R.id.edit_weight_fit).setText("60,5")
        settle()
        // The expected energy is computed with the same sex, height and weight as the form, and
        // with the stored birth year. The cached value must equal it to within 1e-12.
        val expected = UserParams(false, 170.0, 60.5, AppSettings.getUserParams().bornYear).dailyEnergy
        assertTrue(expected > 0)
        assertEquals(expected, AppSettings.getCachedEnergy(), 1e-12)
    }

    @Test
    fun rulesUnderStatsAndBody() {
        val year = Calendar.getInstance().get(Calendar.YEAR)
        val male = UserParams(true, 180.0, 80.0, year - 30)
        val female = UserParams(false, 180.0, 80.0, year - 30)
        // For 80 kg, 180 cm and age 30, the terms are 10 × 80 = 800, 6.25 × 180 = 1125 and 5 × 30
        // = 150. Males add 5 and females subtract 161.
        assertEquals(5 + 800 + 1125 - 150.0, male.bmr, 1e-9)
        assertEquals(800 + 1125 - 150 - 161.0, female.bmr, 1e-9)
        // A zero height makes the parameters invalid.
        assertFalse(UserParams(true, 0.0, 80.0).hasValidData())

        // more than four workouts start collapsed and collapse again after showing all
        val adapter = DoneWorkoutAdapter(object : DoneWorkoutAdapter.MonthChangeListener {
            override fun onMonthChange(date: Date) {}
        }, object : ViewWeightStat_Fitness.StatClickListener {
            override fun onStatClick() {}
        })
        // One week holds six workouts, more than the four the comment above says start collapsed.
        val week = WeeklyStats(dayOfThisMonth(1), (1..6).map { WorkoutResult().apply { date = dayOfThisMonth(1) } })
        adapter.setWorkoutDays(listOf(week))
        val collapsed = adapter.itemCount
        // The private `expanded` flag is set by reflection to get the fully shown state without
        // going through the UI. `collapse()` must then bring back the first count.
        val expandField = DoneWorkoutAdapter::class.java.getDeclaredField("expanded").apply { isAccessible = true }
        expandField.set(adapter, true)
        assertEquals(1 + 7 + 2, adapter.itemCount)
        adapter.collapse()
        assertEquals(collapsed, adapter.itemCount)
        assertTrue(collapsed < 1 + 7 + 2)
    }
}

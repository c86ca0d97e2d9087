/*
 * Counts finished workouts and records a rated flag in RatePrefs to decide whether to show a
 * rating dialog. The dialog is wanted once at least one workout is done and no rating has been
 * marked. One instance is created lazily and kept for later calls.
 */
package app.settings

import android.content.Context
import android.content.SharedPreferences

internal class RateStore private constructor(context: Context) {
    private val prefs: SharedPreferences = context.getSharedPreferences("RatePrefs", Context.MODE_PRIVATE)

    fun incrementDoneWorkouts() {
        val done = prefs.getInt("KeyDoneWorkouts", 0)
        val editor = prefs.edit()
        editor.putInt("KeyDoneWorkouts", done + 1)
        editor.apply()
    }

    fun markRated() {
        val editor = prefs.edit()
        editor.putBoolean("KeyRated", true)
        editor.apply()
    }

    fun shouldShowRatingDialog(): Boolean {
        val isRated = prefs.getBoolean("KeyRated", false)
        val done = prefs.getInt("KeyDoneWorkouts", 0)
        return !isRated && done >= 1
    }

    companion object {
        private var instance: RateStore?  = null

        fun getInstance(context: Context): RateStore {
            var res = instance
            // Later calls reuse the first instance and ignore their own context.
            if (res == null) res = RateStore(context)
            if (instance == null) instance = res
            return res
        }
    }
}

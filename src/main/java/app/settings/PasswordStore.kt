/*
 * Reads and writes a password string under its own key in the same SettingsPrefs file that
 * AppSettings uses; an unset password reads back as an empty string.
 */
package app.settings

import android.content.Context
import android.content.SharedPreferences

class PasswordStore(context: Context) {
    private val prefs: SharedPreferences = context.getSharedPreferences("SettingsPrefs", Context.MODE_PRIVATE)

    fun getPassword() = prefs.getString("KeyPassword", "")

    fun setPassword(password: String) {
        val editor = prefs.edit()
        editor.putString("KeyPassword", password)
        editor.apply()
    }

}

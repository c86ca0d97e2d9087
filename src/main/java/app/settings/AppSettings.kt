/*
 * Keeps app settings and the user's body parameters in one SharedPreferences file, each stored as
 * a Gson JSON string under its own key, and mirrors them in companion-level fields so any code can
 * read them statically. Constructing an instance loads both blobs into that shared cache, so until
 * one exists the static getters return defaults. Every setter changes the cached object and then
 * writes the whole object back with apply(): settings go through saveSettings, and user parameters
 * go through updateCachedEnergy, which also refreshes the cached energy. getInt and putInt go
 * straight to the file with no caching.
 */
package app.settings

import android.content.Context
import android.content.SharedPreferences
import app.util.Gender
import com.google.gson.Gson

class AppSettings(application: Context) {
    private val prefs: SharedPreferences = application.getSharedPreferences(SETTINGS_PREFS_NAME, Context.MODE_PRIVATE)
    private val gson = Gson()

    companion object {
        private val SETTINGS_PREFS_NAME = "SettingsPrefs"
        private val SETTINGS_DATA_KEY = "SettingsData"
        private val USER_PARAMS_KEY = "UserParams"
        // Shared by all instances. It only follows cachedUserParams.dailyEnergy when
        // loadUserParams or updateCachedEnergy runs, so editing the object returned by
        // getUserParams directly leaves it stale.
        private var cachedEnergy = 0.0
        private var cachedUserParams = UserParams()
        private var cachedSettings = SettingsData()

        fun getCachedEnergy(): Double {
            return cachedEnergy
        }

        fun getUserParams(): UserParams {
            return cachedUserParams
        }

        fun isDontShowNotificationsDialog(): Boolean {
            return cachedSettings.dontShowNotificationsDialog
        }

        fun isMale(): Boolean {
            return getUserParams().isMale
        }

        // True only while the user has not opted out and height, weight or born year is still not
        // positive.
        fun shouldShowUserParamsDialog(): Boolean {
            return !cachedSettings.dontShowUserParamsDialog && !getUserParams().hasValidData()
        }

        fun isSoundEnabled(): Boolean {
            return cachedSettings.soundEnabled
        }

        fun getGender(): Gender {
            return if (isMale()) Gender.MALE else Gender.FEMALE
        }
    }

    init {
        loadUserParams()
        loadSettingsData()
    }

    fun getInt(settingName: String, defaultValue: Int): Int {
        return prefs.getInt(settingName, defaultValue)
    }

    fun putInt(settingName: String, value: Int) {
        val editor = prefs.edit()
        editor.putInt(settingName, value)
        editor.apply()
    }

    fun toggleSound() {
        cachedSettings.soundEnabled = !cachedSettings.soundEnabled
        saveSettings()
    }

    fun setSoundEnabled(isEnabled: Boolean) {
        cachedSettings.soundEnabled = isEnabled
        saveSettings()
    }

    private fun saveSettings() {
        val editor = prefs.edit()
        editor.putString(SETTINGS_DATA_KEY, gson.toJson(cachedSettings))
        editor.apply()
    }

    fun loadSettingsData() {
        val settingsData = prefs.getString(SETTINGS_DATA_KEY, "")
        // A missing key returns the getString default, so an empty store keeps the current cache,
        // while unparsable JSON resets it to defaults below.
        if (settingsData == "") return
        cachedSettings = try {
            gson.fromJson(settingsData, SettingsData::class.java)
        } catch (e: Exception) {
            SettingsData()
        }
    }

    fun loadUserParams() {
        val userParamsData = prefs.getString(USER_PARAMS_KEY, "")
        if (userParamsData == "") return
        cachedUserParams = try {
            gson.fromJson(userParamsData, UserParams::class.java)
        } catch (e: Exception) {
            UserParams()
        }
        // Recomputed from the freshly loaded params so the static energy matches them.
        cachedEnergy = cachedUserParams.dailyEnergy
    }

    fun saveUserParams() {
        val editor = prefs.edit()
        editor.putString(USER_PARAMS_KEY, gson.toJson(cachedUserParams))
        editor.apply()
    }

    fun setBornYear(bornYear: Int) {
        cachedUserParams.bornYear = bornYear
        updateCachedEnergy()
    }

    fun setDontShowNotificationsDialog(dontShow: Boolean) {
        cachedSettings.dontShowNotificationsDialog = dontShow
        saveSettings()
    }

    fun setDontShowUserParamsDialog(dontShow: Boolean) {
        cachedSettings.dontShowUserParamsDialog = dontShow
        saveSettings()
    }

    fun setGender(gender: Gender) {
        // An unchanged gender returns early, which skips both the recompute and the write.
        if (getGender() == gender) return
        cachedUserParams.isMale = gender == Gender.MALE
        updateCachedEnergy()
    }

    fun setHeight(height: Double) {
        cachedUserParams.height = height
        updateCachedEnergy()
    }

    fun setWeight(weight: Double) {
        cachedUserParams.weight = weight
        updateCachedEnergy()
    }

    fun updateCachedEnergy() {
        cachedEnergy = cachedUserParams.dailyEnergy
        saveUserParams()
    }
}

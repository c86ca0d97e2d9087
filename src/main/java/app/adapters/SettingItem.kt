/*
 * Each enum constant describes one settings row. Its view type is one of SettingsAdapter's type
 * constants, and its title and optional icon are resource IDs. Only rows that store a value give a
 * key, a default and a min–max range; the other rows keep the empty string and zeros for those
 * fields.
 */
package app.adapters

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.workout.femalefitness.R

/**
 * The rows of the settings list. Rows with a key store an Int under it: the rest and countdown
 * times in seconds, the speech pitch and speed as seek bar positions.
 */
enum class SettingItem(
    val viewType: Int,
    @StringRes val titleRes: Int,
    @DrawableRes val iconRes: Int? = null,
    val key: String = "",
    val defaultValue: Int = 0,
    val min: Int = 0,
    val max: Int = 0
) {
    /**
     * Divider passes 0 as its title, which is never a valid Android resource ID, so it carries no
     * title text.
     */
    Divider(SettingsAdapter.typeDivider, 0),
    Reminder(SettingsAdapter.typeDefault, R.string.settings_reminders, R.drawable.ic_timer_f),
    SubheaderWorkouts(SettingsAdapter.typeSubheader, R.string.settings_subheader_workouts),
    /**
     * The range is 10–120 with a default of 30; CountDown below uses 3–30 with a default of 10, so
     * each default lies inside its own range.
     */
    RestTime(SettingsAdapter.typeTimePicker, R.string.settings_rest_time, R.drawable.ic_duration_f, "RestTime", 30, 10, 120),
    CountDown(SettingsAdapter.typeTimePicker, R.string.settings_countdown, R.drawable.ic_timer_f, "CountDown", 10, 3, 30),
    SubheaderSound(SettingsAdapter.typeSubheader, R.string.settings_subheader_sound),
    Sound(SettingsAdapter.typeSwitch, R.string.settings_sound, R.drawable.ic_volume_up_f),
    /**
     * The icon is passed as an explicit null so that the key and range can follow by position.
     * Both seek rows start at SettingsAdapter.defaultSeekValue on a 0–100 scale.
     */
    SpeechPitch(SettingsAdapter.typeSeekBar, R.string.settings_speech_pitch, null, "SpeechPitch", SettingsAdapter.defaultSeekValue, 0, 100),
    SpeechSpeed(SettingsAdapter.typeSeekBar, R.string.settings_speech_speed, null, "SpeechSpeed", SettingsAdapter.defaultSeekValue, 0, 100),
    SubheaderHealthParams(SettingsAdapter.typeSubheader, R.string.settings_subheader_health),
    HealthParams(SettingsAdapter.typeDefault, R.string.settings_health_params, R.drawable.ic_target_f),
    SubheaderSupport(SettingsAdapter.typeSubheader, R.string.settings_subheader_support),
    RateUs(SettingsAdapter.typeDefault, R.string.rate_us, R.drawable.ic_better_results_f),
    PrivacyPolicyOur(SettingsAdapter.typeDefault, R.string.settings_privacy_policy, R.drawable.ic_more_f),
    PrivacyPolicyAppodeal(SettingsAdapter.typeDefault, R.string.settings_privacy_policy_ads, R.drawable.ic_no_ads_f),
    ChooseLanguage(SettingsAdapter.typeDefault, R.string.settings_language, R.drawable.ic_more_f)
}

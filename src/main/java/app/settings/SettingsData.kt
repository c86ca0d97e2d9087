/*
 * Holds the three interface flags that AppSettings serializes to JSON, with equality that compares
 * all of them; by default sound is on and both dialogs are shown.
 */
package app.settings

internal class SettingsData(
    var soundEnabled: Boolean = true,
    var dontShowNotificationsDialog: Boolean = false,
    var dontShowUserParamsDialog: Boolean = false
) {
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is SettingsData) return false
        if (soundEnabled != other.soundEnabled) return false
        return if (dontShowNotificationsDialog != other.dontShowNotificationsDialog) false else dontShowUserParamsDialog == other.dontShowUserParamsDialog
    }

    override fun hashCode(): Int {
        // Each flag adds 1 or 0 in base 31, so the defaults (true, false, false) hash to 961.
        var result = if (soundEnabled) 1 else 0
        result = result * 31 + if (dontShowNotificationsDialog) 1 else 0
        result = result * 31 + if (dontShowUserParamsDialog) 1 else 0
        return result
    }

    override fun toString(): String {
        return "SettingsData(" +
                "soundEnabled=" + soundEnabled +
                ", dontShowNotificationsDialog=" + dontShowNotificationsDialog +
                ", dontShowUserParamsDialog=" + dontShowUserParamsDialog + ')'
    }

}

/*
 * Callbacks a list raises to report setting edits and button actions.
 */
package app.adapters

interface ListCallbacks {
    fun onClear()

    fun onItemChanged(setting: SettingItem, position: Int)

    fun onReset()

    fun onRetry()

    fun onSave()

    fun onHealthParamsClicked()

    fun onNotificationsClicked()
}

/*
 * Lists app settings and turns row callbacks into actions: a language choice dialog, two
 * privacy-policy pages, rating the app, the notifications screen, the body-parameters screen and
 * number-picker editing of stored integers. The adapter reads its values from mySettings, and
 * onItemChanged writes back to it and refreshes only the edited row. A second binding for the
 * picker dialog is inflated with the list binding and cleared with it.
 */
package app.fitness.screens

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.list.listItemsSingleChoice

import fd.Navigator.Destination

import app.adapters.SettingItem
import app.adapters.ListCallbacks
import app.adapters.SettingsAdapter

import app.binding.FragmentListWithButtonBinding
import app.binding.NumberPickerDialogBinding

import workout.fitness.health.views.BodyParamsPicker_Fitness

import com.workout.femalefitness.R

class SettingsFragment : RecyclerFragment(), BodyParamsPicker_Fitness.GenderListener, ListCallbacks {

    private var _binding: FragmentListWithButtonBinding? = null

    private val binding: FragmentListWithButtonBinding get() = _binding!!

    private var _dialogBinding: NumberPickerDialogBinding? = null

    private val dialogBinding: NumberPickerDialogBinding get() = _dialogBinding!!

    /**
     * Assigned in createDefaultAdapter; onItemChanged relies on that having run before it calls
     * notifyItemChanged.
     */
    lateinit var adapter: SettingsAdapter

    override fun getRecyclerView(): RecyclerView {
        return binding.recyclerList
    }

    override fun createDefaultAdapter(): RecyclerView.Adapter<RecyclerView.ViewHolder> {
        adapter = SettingsAdapter(this, mySettings)
        return adapter
    }

    override fun onPrepared() {
        super.onPrepared()

        binding.recyclerList.setBackgroundColor(resources.getColor(R.color.list_background_new))

        // The shared list layout carries a start button that this screen does not use, so it is
        // hidden.
        binding.btnStart.visibility = View.GONE
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_list_with_button_fit
    }

    fun onNavigateBack() {
        host?.goBack()
    }

    override fun onSave() {
        val context = context ?: return
        val dialog = MaterialDialog(context)
        dialog.listItemsSingleChoice(R.array.list_languages_new, selection = { _, _, _ -> })
        dialog.show()
    }

    override fun onClear() {
        val url = getString(R.string.url_our_privacy_policy)
        openUrl(url)
    }

    override fun onReset() {
        host?.rateApp()
    }

    override fun onRetry() {
        val url = getString(R.string.url_appodeal_privacy_policy)
        openUrl(url)
    }

    override fun onNotificationsClicked() {
        navigator?.navigate(Destination.NOTIFICATIONS, null)
    }

    override fun onHealthParamsClicked() {
        host?.openFragment(BodyParamsFragment())
    }

    override fun readArguments(arguments: Bundle?) {
    }

    override fun onItemChanged(item: SettingItem, position: Int) {
        val context = context ?: return
        // The same inflated picker view is reused for every dialog this fragment opens.
        val layout = dialogBinding.root
        // Limits the picker to the row's range and starts it at the stored value, or at the row's
        // default when none is stored; for example min 5, max 60 and default 30 with nothing
        // stored opens at 30, and the title is formatted with the row's title, 5 and 60.
        dialogBinding.numberPicker.minValue = item.min
        dialogBinding.numberPicker.maxValue = item.max
        dialogBinding.numberPicker.value = mySettings.getInt(item.key, item.defaultValue)

        val dialog = MaterialDialog(context)
            .title(text = getString(R.string.template_time_picker_title, getString(item.titleRes), item.min, item.max))
            .customView(view = layout, scrollable = false)

        // Only the save button writes the picked value and redraws that one row; cancel leaves the
        // stored value untouched.
        dialog.positiveButton(R.string.button_titles_save) {
            mySettings.putInt(item.key, dialogBinding.numberPicker.value)
            adapter.notifyItemChanged(position)
        }.negativeButton(R.string.button_titles_cancel)
        dialog.show()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentListWithButtonBinding.inflate(inflater, container, false)
        // Inflated here with the list so the picker view exists before any row can be edited; both
        // are released in onDestroyView.
        _dialogBinding = NumberPickerDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
        _dialogBinding = null
    }

    /**
     * Nothing is loaded here; the rows come straight from mySettings through the adapter.
     */
    override fun onFreshStart() {
    }

    override fun loadContent() {
    }

    override fun onRefresh() {

    }

    override fun onGenderChanged() {
        dataProvider.onGenderChanged()
    }
}

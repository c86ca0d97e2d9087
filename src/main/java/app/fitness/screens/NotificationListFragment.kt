/*
 * Shows the saved reminder schedules in a vertical list with an add button, and sends taps on a
 * row or the button to the host's edit screen. The list is filled only by loadNotifications, which
 * resumeContent calls, so it is fetched again from dataProvider each time content resumes. Toggles
 * and deletes from the adapter go straight to dataProvider and do not reload the list here. The
 * view binding lives only between onCreateView and onDestroyView.
 */
package app.fitness.screens

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapters.NotificationsAdapter
import app.binding.FragmentListWithFabBinding
import app.workout.model.ReminderSchedule
import com.workout.femalefitness.R

class NotificationListFragment : BaseWorkoutFragment(), NotificationsAdapter.NotificationListener {


    /**
     * Non-null only between onCreateView and onDestroyView; the binding getter uses !!, so any
     * view access outside that window throws.
     */
    private var _binding: FragmentListWithFabBinding? = null
    lateinit var layoutManager: RecyclerView.LayoutManager
    /**
     * Starts empty with this fragment as listener, so no rows show until loadNotifications
     * delivers a result.
     */
    private var adapter = NotificationsAdapter(ArrayList(), this)
    private var notifications: List<ReminderSchedule> = ArrayList()

    private val binding: FragmentListWithFabBinding
        get() = _binding!!

    override fun getLayoutId(): Int = R.layout.fragment_list_with_fab_fit

    private val logTag: String get() {
        return NotificationListFragment::class.java.simpleName
    }

    override fun onFreshStart() {

    }

    override fun readArguments(arguments: Bundle?) {

    }

    override fun loadContent() {

    }

    /**
     * Assigns the lateinit layoutManager, so reading that field before onPrepared runs throws.
     */
    private fun setupRecyclerView() {
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        binding.recyclerList.layoutManager = layoutManager
        binding.recyclerList.setHasFixedSize(true)
        binding.recyclerList.adapter = adapter
    }

    /**
     * A null result keeps the previous list and an error is only logged, so a failed load leaves
     * stale rows on screen.
     */
    private fun loadNotifications() {
        pauseDisposables.add(
            dataProvider.getNotificationSchedule().subscribe({ result ->
                if (result != null) {
                    notifications = result
                    adapter.setNotifications(notifications)
                }
            }) { e -> Log.w(logTag, e) })
    }

    fun openNewNotification() {
        // If host is null the safe call makes the button tap do nothing.
        host?.openNotificationEdit(null, false)
    }

    fun openNotification(notification: ReminderSchedule) {
        host?.openNotificationEdit(notification, false)
    }

    override fun onPrepared() {
        super.onPrepared()

        binding.fabAdd.setOnClickListener{openNewNotification()}
        setupRecyclerView()
    }

    override fun onNotificationClicked(notification: ReminderSchedule) {
        openNotification(notification)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentListWithFabBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onRefresh() {}
    override fun onNotificationToggled(notification: ReminderSchedule) {
        // Persists the toggled item as the adapter passes it; the list is not reloaded here.
        dataProvider.updateNotification(notification)
    }

    override fun resumeContent() {
        super.resumeContent()
        loadNotifications()
    }

    override fun onNotificationDelete(notification: ReminderSchedule) {
        // Only the stored data is changed; neither the notifications field nor the adapter is
        // updated here.
        dataProvider.removeNotification(notification)
    }
}

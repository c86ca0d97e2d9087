/*
 * Shows the subscription offer: a list of plan benefits, two plan pickers, prices and a purchase
 * button, all driven by connectivityChecker. Background preparation loads the font and creates the
 * adapter. onPrepared then wires the buttons, selects the trial plan and shows prices and state.
 * Each resume subscribes to subscription changes so the message follows the current subscription.
 * The plan field, set through the pickers, decides which purchase call the start button makes.
 */
package app.fitness.screens

import android.content.res.AssetManager
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.adapters.SubscriptionAdapter
import app.binding.SubscriptionFragmentBinding
import com.workout.femalefitness.R
import workout.fitness.health.activities.SubscriptionActivity
import workout.fitness.health.views.ViewSubscriptionPickerButton_Fitness

class SubscriptionFragment : RecyclerFragment() {

    private var _binding: SubscriptionFragmentBinding? = null
    private val tag: String = SubscriptionFragment::class.java.simpleName
    lateinit var adapter: SubscriptionAdapter
    /**
     * The chosen plan. It starts as TRIAL and is reset to TRIAL by onPrepared through selectTrial.
     */
    private var plan: SubscriptionPlan = SubscriptionPlan.TRIAL

    private var typeface: Typeface? = null

    private val annualListener = object : ViewSubscriptionPickerButton_Fitness.ClickListener {
        override fun onClick() {
            selectAnnual()
        }
    }
    private val trialListener = object : ViewSubscriptionPickerButton_Fitness.ClickListener {
        override fun onClick() {
            selectTrial()
        }
    }

    private fun showMotivationMessage() {
        binding.txtMotivationFitText.setText(R.string.subscription_motivation_message)
        binding.btnStartFit.visibility = View.VISIBLE
    }

    private fun showSubscribedMessage(subscriptionData: SubscriptionActivity.SubscriptionData) {
        binding.txtMotivationFitText.text = getString(
            R.string.subscription_subscribed_message,
            subscriptionData.productName
        )
        binding.btnStartFit.visibility = View.GONE
    }

    private fun setupCloseButton() {
        binding.btnBackFit.setColorFilter(Color.LTGRAY)
        binding.btnBackFit.setOnClickListener { navigateBack() }
    }

    private fun setupPickers() {
        binding.subscriptionPickerTrial.setTitle(
            getString(R.string.subscription_trial),
            typeface
        )
        binding.subscriptionPickerAnnualFit.setListener(annualListener)
        binding.subscriptionPickerTrial.setListener(trialListener)
    }

    private fun setupPurchaseButton() {
        binding.btnStartFit.setOnClickListener {
            // Any plan other than ANNUAL, which here means TRIAL, starts the monthly purchase.
            // With no connectivityChecker the tap does nothing.
            if (plan == SubscriptionPlan.ANNUAL) connectivityChecker?.purchaseYearly() else connectivityChecker?.purchaseMonthly()

        }
    }

    /**
     * Falls back to the bundled price string when there is no checker or no yearly sku, so a price
     * is still shown without sku data.
     */
    private val annualPrice: String
        get() = connectivityChecker?.yearlySku?.priceText
            ?: getString(R.string.subscription_annual_price)

    private val monthlyPrice: String
        get() = connectivityChecker?.monthlySku?.priceText
            ?: getString(R.string.subscription_monthly_price)

    /**
     * Without an attached activity there are no assets to read. typeface then stays null, so
     * applyTypeface is skipped and the titles and adapter get a null font.
     */
    private fun loadTypeface() {
        val assetManager: AssetManager? = activity?.getAssets()
        if (assetManager == null) return
        typeface = Typeface.createFromAsset(
            assetManager,
            FONT_PATH
        )
    }

    private fun applyTypeface() {
        if (typeface == null) return
        binding.txtMotivationFitText.setTypeface(typeface)
        binding.txtSubscriptionDescriptionFit.setTypeface(typeface)
        binding.btnStartFit.setTypeface(typeface)
    }


    /**
     * Valid only while the view exists; _binding is nulled in onDestroyView.
     */
    private val binding: SubscriptionFragmentBinding
        get() = _binding!!


    private fun refreshState() {
        updatePrices()
        updateSubscriptionState(connectivityChecker?.getSubscriptionData())
    }

    override fun getRecyclerView(): RecyclerView {
        return binding.recyclerSubscriptionPluses
    }

    /**
     * Runs during background preparation. Loading the font here makes it ready both for the
     * adapter and for onPrepared.
     */
    override fun createDefaultAdapter(): RecyclerView.Adapter<RecyclerView.ViewHolder> {
        loadTypeface()
        adapter = SubscriptionAdapter(typeface, R.string.subscription_year)
        return adapter
    }

    /**
     * The typeface was loaded with the adapter, in the background preparation. applyTypeface
     * returns early and the trial title gets a null font if it is still unset.
     */
    override fun onPrepared() {
        super.onPrepared()
        applyTypeface()
        setupCloseButton()
        setupPickers()
        selectTrial()
        setupPurchaseButton()
        updateSubscriptionState(connectivityChecker?.getSubscriptionData())
        refreshState()
    }

    /**
     * Choosing annual hides the trial description and swaps picker visibility. selectTrial does
     * the exact inverse, so only one picker is shown after either call.
     */
    fun selectAnnual() {
        this.plan = app.fitness.screens.SubscriptionFragment.SubscriptionPlan.ANNUAL
        binding.txtSubscriptionDescriptionFit.visibility = View.GONE
        binding.subscriptionPickerAnnualFit.show()
        binding.subscriptionPickerTrial.hide()
    }

    fun selectTrial() {
        this.plan = app.fitness.screens.SubscriptionFragment.SubscriptionPlan.TRIAL
        binding.txtSubscriptionDescriptionFit.visibility = View.VISIBLE
        binding.subscriptionPickerTrial.show()
        binding.subscriptionPickerAnnualFit.hide()
    }

    override fun onFreshStart() {
        super.onFreshStart()
        refreshState()
        updateSubscriptionState(connectivityChecker?.getSubscriptionData())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = SubscriptionFragmentBinding.inflate(inflater, container, false)
        return binding.getRoot()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private fun subscribeToPlanUpdates() {
        // With no checker there is nothing to observe, and no subscription is added. Otherwise
        // each resume adds one subscription to pauseDisposables, and stream errors are only
        // printed.
        val checker = connectivityChecker ?: return
        pauseDisposables.add(
            checker.subscriptionChanges().subscribe(
                {
                    updateSubscriptionState(it)
                },
                { it.printStackTrace() }
            )
        )
    }

    override fun resumeContent() {
        super.resumeContent()
        subscribeToPlanUpdates()
    }

    /**
     * Formats the annual title and the trial description with the current price texts. For
     * example, a yearly priceText fills the subscription_year string; without one, the bundled
     * annual price does.
     */
    private fun updatePrices() {
        binding.subscriptionPickerAnnualFit.setTitle(
            getString(R.string.subscription_year, annualPrice),
            typeface
        )
        binding.txtSubscriptionDescriptionFit.text =
            getString(R.string.subscription_description_trial, monthlyPrice)
    }

    /**
     * Null data and inactive data both show the motivation text with the start button visible.
     * Only active data shows the product name and hides the button, so no purchase can be started
     * from this screen while subscribed.
     */
    private fun updateSubscriptionState(subscriptionData: SubscriptionActivity.SubscriptionData?) {
        if (subscriptionData == null) {
            showMotivationMessage()
            return
        }
        if (subscriptionData.isActive()) {
            showSubscribedMessage(subscriptionData)
        } else {
            showMotivationMessage()
        }
    }

    enum class SubscriptionPlan {
        ANNUAL, TRIAL
    }

    companion object {
        private val FONT_PATH: String = "fonts/subscr_font/lora_bold.ttf"
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_subscription_fit
    }
}

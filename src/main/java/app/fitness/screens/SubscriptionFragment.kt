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
    lateinit var adaper: SubscriptionAdapter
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
        binding.motivationText.setText(R.string.subscription_motivation_message)
        binding.startButton.visibility = View.VISIBLE
    }

    private fun showSubscribedMessage(subscriptionData: SubscriptionActivity.SubscriptionData) {
        binding.motivationText.text = getString(
            R.string.subscription_subscribed_message,
            subscriptionData.productName
        )
        binding.startButton.visibility = View.GONE
    }

    private fun setupCloseButton() {
        binding.backButton.setColorFilter(Color.LTGRAY)
        binding.backButton.setOnClickListener { navigateBack() }
    }

    private fun setupPickers() {
        binding.trialPicker.setTitle(
            getString(R.string.subscription_trial),
            typeface
        )
        binding.annualPicker.setListener(annualListener)
        binding.trialPicker.setListener(trialListener)
    }

    private fun setupPurchaseButton() {
        binding.startButton.setOnClickListener {
            connectivityChecker?.purchaseSubscription()

        }
    }

    /**
     * This falls back to the bundled price string when there is no checker or it has no annual
     * details, so the title always shows a price.
     */
    private val annualPrice: String
        get() = connectivityChecker?.annualSkuDetails()?.priceText
            ?: getString(R.string.subscription_annual_price)

    private val monthlyPrice: String
        get() = connectivityChecker?.monthlySkuDetails()?.priceText
            ?: getString(R.string.subscription_monthly_price)

    /**
     * With no attached activity there are no assets, so typeface stays null and the views keep
     * their default fonts.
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
        binding.motivationText.setTypeface(typeface)
        binding.descriptionText.setTypeface(typeface)
        binding.startButton.setTypeface(typeface)
    }


    /**
     * This is valid only between onCreateView and onDestroyView. Outside that window the !!
     * throws.
     */
    private val binding: SubscriptionFragmentBinding
        get() = _binding!!


    private fun refreshState() {
        updatePrices()
        updateSubscriptionState(connectivityChecker?.currentSubscription())
    }

    override fun getRecyclerView(): RecyclerView {
        return binding.recyclerSubscriptionPluses
    }

    override fun createDefaultAdapter(): RecyclerView.Adapter<RecyclerView.ViewHolder> {
        adaper = SubscriptionAdapter(typeface, R.string.subscription_year)
        return adaper
    }

    /**
     * The typeface is loaded before anything reads it. applyTypeface returns early and the trial
     * title gets a null font if it is still unset.
     */
    override fun onPrepared() {
        loadTypeface()
        super.onPrepared()
        applyTypeface()
        setupCloseButton()
        setupPickers()
        // Trial is the plan shown first, matching the initial value of plan.
        selectTrial()
        setupPurchaseButton()
        updateSubscriptionState(connectivityChecker?.currentSubscription())
        refreshState()
    }

    fun selectAnnual() {
        this.plan = app.fitness.screens.SubscriptionFragment.SubscriptionPlan.ANNUAL
        // The description holds the trial text with the monthly price, so it is hidden while the
        // annual plan is selected.
        binding.descriptionText.visibility = View.GONE
        binding.annualPicker.show()
        binding.trialPicker.hide()
    }

    fun selectTrial() {
        this.plan = app.fitness.screens.SubscriptionFragment.SubscriptionPlan.TRIAL
        binding.descriptionText.visibility = View.VISIBLE
        binding.trialPicker.show()
        binding.annualPicker.hide()
    }

    override fun onFreshStart() {
        super.onFreshStart()
        refreshState()
        updateSubscriptionState(connectivityChecker?.currentSubscription())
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

    /**
     * With no checker, no updates are received. Errors are only printed, so the screen keeps its
     * last shown state.
     */
    private fun subscribeToPlanUpdates() {
        val checker = connectivityChecker ?: return
        pauseDisposables.a(
            checker.subscriptionUpdates().o(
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
     * Prices are re-read on every call, so details that arrive later replace the fallback text the
     * next time refreshState runs.
     */
    private fun updatePrices() {
        binding.annualPicker.setTitle(
            getString(R.string.subscription_year, annualPrice),
            typeface
        )
        binding.descriptionText.text =
            getString(R.string.subscription_description_trial, monthlyPrice)
    }

    /**
     * A missing subscription and an inactive one both keep the start button. Only an active one
     * hides it and names the product.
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

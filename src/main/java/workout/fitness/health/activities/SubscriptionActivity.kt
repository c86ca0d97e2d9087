/*
 * Wraps a BillingProcessor to sell a monthly and a yearly subscription and to track which one the
 * user holds. onCreate builds the processor, and onBillingInitialized reads both SKU listings and
 * turns owned purchases into SubscriptionData records. The better of the two records is kept in
 * subscriptionData and pushed to a BehaviorSubject. New purchases and restored history go through
 * the same updateSubscriptionData path, so callers of subscriptionChanges see each new non-null
 * record, and a late subscriber gets the latest one. Until a record exists, isSubscriptionActive
 * answers false and asks the processor to reload owned purchases.
 */
package workout.fitness.health.activities

import android.content.Intent
import android.os.Bundle
import android.util.Log
import base.BaseActivity
import connection.ConnectionStateProvider
import com.anjlab.android.iab.v3.BillingProcessor
import com.anjlab.android.iab.v3.PurchaseState
import com.anjlab.android.iab.v3.SkuDetails
import com.anjlab.android.iab.v3.TransactionDetails
import com.workout.femalefitness.R
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import java.util.Date

abstract class SubscriptionActivity : BaseActivity(),
    BillingProcessor.IBillingHandler,
    ConnectionStateProvider {

  private val tag = SubscriptionActivity::class.java.simpleName

  private var billingProcessor: BillingProcessor? = null
  private var subscriptionData: SubscriptionData? = null
  /**
   * The subject replays its last value to new subscribers and never receives null, because
   * updateSubscriptionData skips null records.
   */
  private val subscriptionSubject: BehaviorSubject<SubscriptionData> = BehaviorSubject.create()

  override var monthlySku: SkuDetails? = null
  override var yearlySku: SkuDetails? = null

  // Public entry point
  override fun subscriptionChanges(): Observable<SubscriptionData> =
      subscriptionSubject
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())

  override fun isSubscriptionActive(): Boolean {
    if (subscriptionData != null) {
      return subscriptionData!!.isActive()
    }

    // Try to reload if we haven't loaded details yet
    billingProcessor?.loadOwnedPurchasesFromGoogle()
    // The reload does not change this answer; only a later call can see a record it produces.
    return false
  }

  override fun getSubscriptionData(): SubscriptionData? = subscriptionData

  // --- Purchasing ---

  override fun purchaseMonthly() {
    if (!canPurchase()) return
    billingProcessor?.subscribe(this, "lose_weight_28days_monthly")
  }

  override fun purchaseYearly() {
    if (!canPurchase()) return
    billingProcessor?.subscribe(this, "lose_weight_28days_yearly")
  }

  // --- Lifecycle ---

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // Initialize BillingProcessor with your Public Key
    val key = "YOUR_GOOGLE_PLAY_LICENSE_KEY"
    billingProcessor = BillingProcessor(this, key, this)
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    // The result goes to the superclass only when the processor reports it was not a billing
    // result.
    if (billingProcessor?.handleActivityResult(requestCode, resultCode, data) == false) {
      super.onActivityResult(requestCode, resultCode, data)
    }
  }

  // --- BillingProcessor Implementation ---

  override fun onProductPurchased(productId: String, details: TransactionDetails?) {
    // A purchase callback without transaction details leaves the current record untouched.
    if (details == null) return

    Log.w(tag, details.toString())

    // Logic to handle the purchase result
    if (productId == "lose_weight_28days_monthly") {
      val productName = getString(R.string.subscription_monthly)
      // 31 days in millis
      updateSubscriptionData(buildSubscriptionData(details, 31L * 86400 * 1000, productName))
    } else if (productId == "lose_weight_28days_yearly") {
      val productName = getString(R.string.subscription_annual)
      // 365 days in millis
      updateSubscriptionData(buildSubscriptionData(details, 365L * 86400 * 1000, productName))
    }

    // The record is updated first; the confirmation message is shown only for the
    // PurchasedSuccessfully state.
    if (details.purchaseInfo.purchaseData.purchaseState == PurchaseState.PurchasedSuccessfully) {
      showMessage("Purchased successfully")
    }
  }

  override fun onBillingError(errorCode: Int, error: Throwable?) {
    error?.printStackTrace()
  }

  override fun onPurchaseHistoryRestored() {
    // Restored history rebuilds the record from owned purchases and replaces whatever was held
    // before.
    loadSubscriptionPlans()
  }

  // --- Helper Methods ---

  private fun canPurchase(): Boolean {
    if (!isBillingAvailable()) return false
    // Check for Subscription support (Google Play)
    if (billingProcessor != null && !billingProcessor!!.isSubscriptionUpdateSupported) {
      showMessageRes(R.string.subscription_subscription_unavailable)
      return false
    }
    return true
  }

  private fun isBillingAvailable(): Boolean {
    if (!BillingProcessor.isIabServiceAvailable(this)) {
      showMessageRes(R.string.subscription_iab_unavailable)
      return false
    }
    return true
  }

  override fun onBillingInitialized() {
    billingProcessor?.loadOwnedPurchasesFromGoogle()
    monthlySku = billingProcessor?.getSubscriptionListingDetails("lose_weight_28days_monthly")
    yearlySku = billingProcessor?.getSubscriptionListingDetails("lose_weight_28days_yearly")
    loadSubscriptionPlans()
  }

  private fun loadSubscriptionPlans() {
    var monthly: SubscriptionData? = null
    var yearly: SubscriptionData? = null

    // Fetch Monthly Status
    val monthlyTransactions = billingProcessor?.isSubscribed("lose_weight_28days_monthly") == true
    if (monthlyTransactions) {
      // 31 days
      val monthTrans = billingProcessor?.getSubscriptionTransactionDetails("lose_weight_28days_monthly")
      val title = getString(R.string.subscription_monthly)
      monthly = buildSubscriptionData(monthTrans, 31L * 86400 * 1000, title)
    }

    // Fetch Yearly Status
    val yearlyTransactions = billingProcessor?.isSubscribed("lose_weight_28days_yearly") == true
    if (yearlyTransactions) {
      // 365 days
      val yearTrans = billingProcessor?.getSubscriptionTransactionDetails("lose_weight_28days_yearly")
      val title = getString(R.string.subscription_annual)
      yearly = buildSubscriptionData(yearTrans, 365L * 86400 * 1000, title)
    }

    // When both plans are owned, the monthly record is passed first, so it wins ties in
    // chooseBest.
    val record = SubscriptionData.chooseBest(monthly, yearly)
    updateSubscriptionData(record)
  }

  private fun updateSubscriptionData(value: SubscriptionData?) {
    if (value != null) {
      subscriptionSubject.onNext(value)
    }
    // The field can become null when nothing is owned, while the subject keeps its previous value.
    subscriptionData = value
  }

  private fun buildSubscriptionData(
      transactionDetails: TransactionDetails?,
      duration: Long,
      product_name: String
  ): SubscriptionData? {
    if (transactionDetails == null) return null

    val purchaseState = transactionDetails.purchaseInfo.purchaseData.purchaseState
    // Refunded or expired transactions give no record, so they never count as a subscription.
    if (purchaseState == PurchaseState.Refunded || purchaseState == PurchaseState.SubscriptionExpired) {
      return null
    }

    // For example, a yearly purchase made at time T expires at T + 31,536,000,000 ms, which is 365
    // days.
    val expire_date = Date(transactionDetails.purchaseInfo.purchaseData.purchaseTime.time + duration)

    // The record counts as auto-renewing only when the purchase succeeded and is set to
    // auto-renew; any other state relies on the computed expiry date.
    return if (
      purchaseState == PurchaseState.PurchasedSuccessfully &&
      transactionDetails.purchaseInfo.purchaseData.autoRenewing
    ) {
      SubscriptionData(
          true,
          expire_date, product_name
      )
    } else {
      SubscriptionData(
          false,
          expire_date, product_name
      )
    }
  }

  companion object

  data class SubscriptionData(
      val autoRenewal: Boolean,
      val expireDate: Date,
      val productName: String
  ) {
    /**
     * An auto-renewing record is always active. Otherwise it is active only while the current time
     * is before expireDate; for example, an expiry one millisecond ago gives false.
     */
    fun isActive(): Boolean {
      return when (autoRenewal) {
        true -> true
        false -> System.currentTimeMillis() < expireDate.time
      }
    }

    companion object {
      fun chooseBest(
          first: SubscriptionData?,
          second: SubscriptionData?
      ): SubscriptionData? {
        // The order is: the non-null record if only one exists, then the first auto-renewing
        // record, then the later expiry. Two non-renewing records with equal expiry dates return
        // second.
        return if (first == null) {
          second
        } else if (second == null) {
          first
        } else if (first.autoRenewal) {
          first
        } else if (second.autoRenewal) {
          second
        } else if (first.expireDate.time > second.expireDate.time) {
          first
        } else {
          second
        }
      }
    }
  }
}

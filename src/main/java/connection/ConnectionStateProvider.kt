package connection

import com.anjlab.android.iab.v3.SkuDetails
import io.reactivex.Observable
import workout.fitness.health.activities.SubscriptionActivity

/** The subscription state that the screens read: premium or not, the plans and their purchase. */
interface ConnectionStateProvider {

    var monthlySku: SkuDetails?

    var yearlySku: SkuDetails?

    fun subscriptionChanges(): Observable<SubscriptionActivity.SubscriptionData>

    fun isSubscriptionActive(): Boolean

    fun getSubscriptionData(): SubscriptionActivity.SubscriptionData?

    fun purchaseMonthly()

    fun purchaseYearly()
}

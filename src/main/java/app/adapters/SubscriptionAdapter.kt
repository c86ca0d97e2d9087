package app.adapters

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView
import app.binding.SubscriptionPlusBinding
import com.workout.femalefitness.R

/**
 * Adapter for subscriptions list.
 *
 * @param subscriptionTypeface the typeface
 * @param emptyMessage the empty message
 */
class SubscriptionAdapter(
    subscriptionTypeface: Typeface?,
    @StringRes emptyMessage: Int) : EmptyMessageAdapter(emptyMessage) {
    /**
     * When null, the typeface from the layout is kept.
     */
    val typeface: Typeface? = subscriptionTypeface
    /**
     * Display order. bind reads this list by adapter position.
     */
    private val plusItems: List<SubscriptionPlus> = listOf(
        SubscriptionPlus(R.string.subscription_plus1, R.drawable.ic_create_workouts_f),
        SubscriptionPlus(R.string.subscription_plus2, R.drawable.ic_no_ads_f),
        SubscriptionPlus(R.string.subscription_plus3, R.drawable.ic_more_f),
        SubscriptionPlus(R.string.subscription_plus4, R.drawable.ic_infinity_f),
        SubscriptionPlus(R.string.subscription_plus5, R.drawable.ic_target_f),
        SubscriptionPlus(R.string.subscription_plus6, R.drawable.ic_better_results_f)
    )

    override fun createContentViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.list_item_subscription_pluses_fit, parent, false)

        return SubscriptionPlusViewHolder(view)
    }

    override fun getItems(): List<Any> {
        return this.plusItems
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Any other holder type coming from the base adapter is left as created.
        if (holder is SubscriptionPlusViewHolder) {
            (holder as SubscriptionPlusViewHolder).bind(position)
        }
    }

    /**
     * View holder which represents item with description and icon.
     *
     * @param itemView the item view
     */
    inner class SubscriptionPlusViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        private val binding: SubscriptionPlusBinding = SubscriptionPlusBinding.bind(itemView)
        private val iconView: ImageView = binding.imgIconFit
        private val descriptionView: TextView = binding.txtDescriptionFit

        init {
            // Applied once per holder at creation. The typeface never changes after construction,
            // so bind does not reapply it.
            if (this@SubscriptionAdapter.typeface != null) {
                this.descriptionView.typeface = this@SubscriptionAdapter.typeface
            }
        }

        fun bind(position: Int) {
            // The position indexes plusItems directly. A position outside its six entries throws.
            val item: SubscriptionPlus = this@SubscriptionAdapter.plusItems[position]
            this.descriptionView.setText(item.descriptionRes)

            this.iconView.setImageResource(item.iconRes)
        }
    }

    /**
     * Data model which represents subscription plus item.
     */
    data class SubscriptionPlus(
        @StringRes val descriptionRes: Int,

        val iconRes: Int
    )
}

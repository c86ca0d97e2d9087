/*
 * Provides a clickable row with an icon tinted in the primary colour and a title text. A click
 * anywhere on the view goes to a ClickListener that is held only weakly. hide and show change the
 * icon's visibility and the text's enabled state together.
 */
package workout.fitness.health.views

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.SelectionItemBinding
import app.util.UiUtils
import com.workout.femalefitness.R
import java.lang.ref.WeakReference

class ViewSubscriptionPickerButton_Fitness : ConstraintLayout {

    /**
     * Weak reference, so this view does not keep the listener alive; once the listener is
     * collected, clicks do nothing.
     */
    private var listenerRef: WeakReference<ClickListener>? = null;
    private val logTag = ViewSubscriptionPickerButton_Fitness::class.java.simpleName
    private val binding: SelectionItemBinding

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        LayoutInflater.from(context).inflate(R.layout.view_subscription_selection_button_fit, this, true)
        binding = SelectionItemBinding.bind(rootView)
        binding.selectionIcon.setColorFilter(UiUtils.getPrimaryColor(context))
        // The whole row is the click target, not just the icon or the text.
        this.setOnClickListener { onButtonClicked(it) }
    }

    constructor(context: Context, attributeSet: AttributeSet, defStyle: Int) : super(
        context,
        attributeSet,
        defStyle
    ) {
        LayoutInflater.from(context).inflate(R.layout.view_subscription_selection_button_fit, this, true)
        binding = SelectionItemBinding.bind(rootView)
        binding.selectionIcon.setColorFilter(UiUtils.getPrimaryColor(context))
        this.setOnClickListener { onButtonClicked(it) }
    }

    private fun onButtonClicked(view: View) {
        listenerRef?.get()?.onClick()
    }

    fun hide() {
        // INVISIBLE rather than GONE, so the icon keeps its space and the layout does not shift.
        binding.selectionIcon.visibility = View.INVISIBLE
        binding.descriptionText.isEnabled = false
    }

    fun show() {
        binding.selectionIcon.visibility = View.VISIBLE
        binding.descriptionText.isEnabled = true
    }

    fun setTitle(title: String, typeface: Typeface?) {
        // A null typeface keeps whatever typeface the text already uses.
        if (typeface != null) {
            binding.descriptionText.typeface = typeface
        }
        binding.descriptionText.text = title
    }

    /**
     * Replaces any previous listener; the caller must keep its own strong reference or clicks will
     * stop arriving.
     */
    fun setListener(listener: ClickListener) {
        listenerRef = WeakReference(listener)
    }

    interface ClickListener {
        fun onClick();
    }

}

/*
 * Lets the user edit gender, birth year, weight and height, and writes each change to an attached
 * AppSettings. The constructors only inflate the layout. attachSettings must be called to fill the
 * fields from the stored AppSettings values and then register the listeners. Gender changes are
 * also reported to a weakly held GenderListener, and every parsed weight entry is emitted on
 * newWeightValuesSubject.
 */
package workout.fitness.health.views

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.EditText
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.BodyParamsViewBinding
import app.settings.AppSettings
import app.util.Gender
import app.util.NumberFormatter
import java.lang.ref.WeakReference
import java.util.Calendar
import io.reactivex.subjects.PublishSubject

class BodyParamsPicker_Fitness: ConstraintLayout {

    val LOG_TAG = BodyParamsPicker_Fitness::class.java.simpleName

    /**
     * Held weakly, so this view does not keep the listener alive; once it is collected, gender
     * callbacks are silently dropped.
     */
    private var listener: WeakReference<GenderListener>? = null

    /**
     * Emits each weight parsed from the weight field after setup, including intermediate values
     * produced while the user is still typing.
     */
    internal var newWeightValuesSubject: PublishSubject<Double> = PublishSubject.create<Double>()


    interface GenderListener {

        fun onGenderChanged()

    }

    private val binding: BodyParamsViewBinding

    var settings: AppSettings? = null


    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }

    private fun initialize() {
        populateFields()
        setupListeners()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        binding = BodyParamsViewBinding.inflate(LayoutInflater.from(getContext()), this, true)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        binding = BodyParamsViewBinding.inflate(LayoutInflater.from(getContext()), this, true)
    }

    fun setListener(listener: GenderListener) {
        this.listener = WeakReference<GenderListener>(listener)
    }

    /**
     * Initial values are read from the AppSettings companion, while later edits are written to the
     * settings attached here.
     */
    fun attachSettings(settings: AppSettings) {
        this.settings = settings
        // Radios and fields are filled before their listeners are attached, so the initial values
        // are not written back to settings or reported as changes.
        initGenderRadio()
        initialize()
    }

    private fun initGenderRadio() {
        val currentGender = AppSettings.getGender()
        setGenderRadioValue(currentGender)

        binding.radioMale.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) settings?.setGender(
                Gender.MALE
            )
            // Runs whether the radio was checked or unchecked, so one switch of gender may reach
            // the listener more than once.
            listener?.get()?.onGenderChanged()
        }
        binding.radioFemale.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) settings?.setGender(
                Gender.FEMALE
            )
            listener?.get()?.onGenderChanged()
        }
    }

    private fun setGenderRadioValue(gender: Gender) {
        when (gender) {
            // Any value other than MALE selects the female radio.
            Gender.MALE -> binding.radioMale.isChecked = true
            else -> binding.radioFemale.isChecked = true
        }
    }

    private fun setupListeners() {
        binding.agePicker.setOnValueChangedListener { _, _, newVal ->
            settings?.setBornYear(newVal)
        }
        binding.edtWeight.addTextWatcher {
            applyWeight(it)
        }
        binding.edtHeight.addTextWatcher {
            applyHeight(it)
        }
    }

    private fun EditText.addTextWatcher(block: (Double) -> Unit) {
        addTextChangedListener(DoubleTextWatcher(block))
    }

    class DoubleTextWatcher(private val callback: ((Double) -> Unit)) : TextWatcher {

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

        override fun afterTextChanged(s: Editable?) {
            // A null Editable is ignored; any other text, including an empty one, is parsed and
            // forwarded on every change.
            val stringEntered = s?.toString() ?: return
            callback.invoke(NumberFormatter.parseDecimal(stringEntered))
        }
    }

    private fun applyWeight(valueDouble: Double) {
        settings?.setWeight(valueDouble)
        newWeightValuesSubject.onNext(valueDouble)
    }

    private fun applyHeight(valueDouble: Double) {
        settings?.setHeight(valueDouble)
    }



    fun populateFields() {
        val now = Calendar.getInstance()
        val yearNow = now.get(Calendar.YEAR)
        // The latest selectable birth year is the one before the current year, so with current
        // year Y the range tops out at Y - 1 and the default below is Y - 21.
        binding.agePicker.maxValue = yearNow - 1

        val userParams = AppSettings.getUserParams()
        // A stored birth year of 0 is treated as not set.
        if (userParams.bornYear != 0) {
            binding.agePicker.value = userParams.bornYear
        } else {
            // No stored birth year: preselect twenty years before the latest selectable year
            binding.agePicker.value = binding.agePicker.maxValue - 20
        }
        // A stored height or weight that is not positive leaves its field empty rather than
        // showing 0.
        if (userParams.height > 0) {
            binding.edtHeight.setText(NumberFormatter.formatDecimal(userParams.height, 2))
        }
        if (userParams.weight > 0) {
            binding.edtWeight.setText(NumberFormatter.formatDecimal(userParams.weight, 2))
        }
    }


}

/*
 * A list row that shows an exercise's name and preview image, plus a repetitions or time label for
 * workout sets. It can be bound from an exercise pair, a WorkoutExercise or a SessionSummary. Each
 * path sets the text and, when exercise data is present, starts an asynchronous image load through
 * EncryptedAssetLoader into the row's bag. clear and alignName adjust the row for reuse or for
 * showing the name alone.
 */
package workout.fitness.health.views

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.ExerciseItemBinding
import app.fitness.workout.WorkoutExercise
import app.util.EncryptedAssetLoader
import app.workout.model.SessionSummary
import app.util.ExercisePair
import com.workout.femalefitness.R
import app.util.DisposableBag
import java.lang.ref.WeakReference
import workout.fitness.health.retrofit.models.ExerciseDTO
import workout.fitness.health.retrofit.models.ExerciseLocalizedFieldsDTO

class ViewExerciseForListItem_Fitness : ConstraintLayout {

    private val binding: ExerciseItemBinding
    var bag: DisposableBag = DisposableBag()

    var cipherHelper: EncryptedAssetLoader

    //region Constructors
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        LayoutInflater.from(getContext()).inflate(R.layout.view_exercise_for_list_fit, this, true)
        // During construction the view has no parent yet, so getRootView() returns this view
        // itself, which now holds the inflated children.
        binding = ExerciseItemBinding.bind(getRootView())
        cipherHelper= EncryptedAssetLoader.getInstance(getContext())

    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        LayoutInflater.from(getContext()).inflate(R.layout.view_exercise_for_list_fit, this, true)
        binding = ExerciseItemBinding.bind(getRootView())
        cipherHelper= EncryptedAssetLoader.getInstance(getContext())
    }
    //endregion

    //region Base Methods

    private fun loadImage(url: String) {
        // The old bitmap is removed first so that a reused row does not show the previous image
        // while the new one loads.
        binding.imgPreview.setImageBitmap(null);

        cipherHelper.loadImageAsync(WeakReference(binding.imgPreview), url,bag);
    }

    /**
     * Resets the image, name and count label, leaving the row blank before it is bound again.
     */
    fun clear() {
        binding.imgPreview.setImageBitmap(null)
        binding.txtName.text = null
        binding.txtRepetitions.text = null
    }

    fun alignName() {
        // GONE removes the count label from the layout, and the name is then centered vertically.
        binding.txtRepetitions.visibility = View.GONE
        binding.txtName.gravity = Gravity.CENTER_VERTICAL
    }

    fun bindItemPair(itemPair: ExercisePair<ExerciseDTO, ExerciseLocalizedFieldsDTO>) {

        //show excercise name
        binding.txtName.text = itemPair.second.localizedName

        //show image
        loadImage(itemPair.first.getUrlBaseOnSettings())
    }

    fun bindSet(item: WorkoutExercise) {


        // Time-based sets show item.time through template_time; other sets show
        // getRepetitionCount() through the repetitions template.
        if (item.isTimeBased) {

            binding.txtRepetitions.text = binding.txtRepetitions.context.getString(R.string.template_time,item.time)

        } else {
            binding.txtRepetitions.text = binding.txtRepetitions.context.getString(R.string.template_repetitions_multiplier,item.getRepetitionCount())
        }

        //show excercise name
        binding.txtName.text = item.localizedFields.localizedName

        //show image
        loadImage(item.exercise.getUrlBaseOnSettings())
    }

    /**
     * itemPair may be null. In that case the name falls back to the entry's name and no image
     * load is started.
     */
    fun bindEntry(item: SessionSummary, itemPair: ExercisePair<ExerciseDTO, ExerciseLocalizedFieldsDTO>?) {

        // The count label comes from the entry itself, so it is filled even when itemPair is null.
        if ( item.isTimeBased ) {
            binding.txtRepetitions.text = binding.txtRepetitions.context.getString(R.string.template_time,item.time)
        } else {
            binding.txtRepetitions.text = binding.txtRepetitions.context.getString(R.string.template_repetitions_multiplier,item.repetitions)
        }
        if (itemPair != null) {
            bindItemPair(itemPair)
        } else {
            binding.txtName.text = item.name
        }
    }
    //endregion
}

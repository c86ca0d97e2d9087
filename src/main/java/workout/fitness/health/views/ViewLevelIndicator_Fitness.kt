/*
 * Shows a difficulty level as three icons: those up to the level are tinted with colorIndicator
 * and those above it with colorDisabled. Each property setter reapplies the tints, so changing the
 * level or either color updates the icons at once.
 */
package workout.fitness.health.views

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import app.binding.LevelIndicatorBinding
import app.util.Difficulty
import com.workout.femalefitness.R

class ViewLevelIndicator_Fitness : LinearLayout {


  private val binding: LevelIndicatorBinding

  /**
   * Property initializers assign the backing field without calling the setter, so updateColors
   * does not run before binding exists.
   */
  var colorIndicator = Color.TRANSPARENT
    set(value) {
      field = value
      updateColors()
    }

  var level = Difficulty.NORMAL
    set(value) {
      field = value
      updateColors()
    }

  var colorDisabled = Color.LTGRAY
    set(value) {
      field = value
      updateColors()
    }


  @JvmOverloads
  constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {

    binding = LevelIndicatorBinding.inflate(LayoutInflater.from(this.context), this)
    colorIndicator = resources.getColor(R.color.gold_new)
    updateColors()
  }

  fun updateColors() {
    // The easy icon is always lit. NORMAL lights two icons, HARD lights all three, and any other
    // level lights only the easy one.
    binding.imgEasyFit.setColorFilter(colorIndicator)
    when (level) {
      Difficulty.NORMAL -> {
        binding.imgNormalFit.setColorFilter(colorIndicator)
        binding.imgHardFit.setColorFilter(colorDisabled)
      }
      Difficulty.HARD -> {
        binding.imgNormalFit.setColorFilter(colorIndicator)
        binding.imgHardFit.setColorFilter(colorIndicator)
      }
      else -> {
        binding.imgNormalFit.setColorFilter(colorDisabled)
        binding.imgHardFit.setColorFilter(colorDisabled)
      }
    }
  }


}

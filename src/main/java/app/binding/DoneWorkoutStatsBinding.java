/*
 * Gives typed access to the six text views of the completed-workout summary: calories, duration
 * and exercise count, each with a matching title label. The layout is merged into a non-null
 * parent, and bind walks the six ids in a fixed order against that parent. If every lookup
 * succeeds, the views go into final fields. Otherwise the first id that was not found is converted
 * to its resource name and thrown.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.workout.femalefitness.R;

import java.util.Objects;

public final class DoneWorkoutStatsBinding {
  @NonNull
  private final View rootView;

  /**
   * Each value view and its title are found by separate ids, so both views of every pair must be
   * present for bind to succeed.
   */
  @NonNull
  public final TextView txtCalories;

  @NonNull
  public final TextView txtCaloriesTitle;

  @NonNull
  public final TextView txtDuration;

  @NonNull
  public final TextView txtDurationTitle;

  @NonNull
  public final TextView txtExercisesAmount;

  @NonNull
  public final TextView txtExercisesAmountTitle;

  private DoneWorkoutStatsBinding(@NonNull View rootView, @NonNull TextView txtCalories,
      @NonNull TextView txtCaloriesTitle, @NonNull TextView txtDuration,
      @NonNull TextView txtDurationTitle, @NonNull TextView txtExercisesAmount,
      @NonNull TextView txtExercisesAmountTitle) {
    this.rootView = rootView;
    this.txtCalories = txtCalories;
    this.txtCaloriesTitle = txtCaloriesTitle;
    this.txtDuration = txtDuration;
    this.txtDurationTitle = txtDurationTitle;
    this.txtExercisesAmount = txtExercisesAmount;
    this.txtExercisesAmountTitle = txtExercisesAmountTitle;
  }

  @NonNull
  public static DoneWorkoutStatsBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects a null parent up front with a NullPointerException whose message is "parent".
    Objects.requireNonNull(parent, "parent");
    // Inflating into parent attaches the summary views to it, which is why bind receives parent
    // rather than a new root.
    inflater.inflate(R.layout.view_done_workout_stats_fit, parent);
    return bind(parent);
  }

  @NonNull
  public static DoneWorkoutStatsBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first missing one is reported by its resource name.
    int id;
    // id always holds the last id tried, which is the one named if the block is left by a break.
    missingId: {
      id = R.id.txt_calories_fit;
      TextView txtCalories = ViewBindings.findChildViewById(rootView, id);
      if (txtCalories == null) {
        break missingId;
      }

      id = R.id.txt_calories_title_fit;
      TextView txtCaloriesTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtCaloriesTitle == null) {
        break missingId;
      }

      id = R.id.txt_duration_fit;
      TextView txtDuration = ViewBindings.findChildViewById(rootView, id);
      if (txtDuration == null) {
        break missingId;
      }

      id = R.id.txt_duration_title_fit;
      TextView txtDurationTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtDurationTitle == null) {
        break missingId;
      }

      id = R.id.txt_exercises_amount_fit;
      TextView txtExercisesAmount = ViewBindings.findChildViewById(rootView, id);
      if (txtExercisesAmount == null) {
        break missingId;
      }

      id = R.id.txt_exercises_amount_title_fit;
      TextView txtExercisesAmountTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtExercisesAmountTitle == null) {
        break missingId;
      }

      // Reached only when all six lookups returned non-null views.
      return new DoneWorkoutStatsBinding((View) rootView, txtCalories, txtCaloriesTitle,
          txtDuration, txtDurationTitle, txtExercisesAmount, txtExercisesAmountTitle);
    }
    // Example: if only txt_duration_title_fit is absent, the first three lookups pass, the fourth
    // breaks out, and the message names txt_duration_title_fit.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

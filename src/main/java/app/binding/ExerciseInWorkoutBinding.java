/*
 * Holds typed references to the row views of list_item_exercise_in_my_workout_fit. inflate creates
 * the layout and passes its root to bind. bind looks up each required child by ID in a fixed order
 * and builds the binding only when all three are found. The first child that is missing stops the
 * lookups and raises a NullPointerException naming that resource.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.workout.femalefitness.R;

import workout.fitness.health.views.ViewExerciseForListItem_Fitness;

/**
 * Binds an exercise row of the workout builder: drag handle, delete button and the exercise.
 */
public final class ExerciseInWorkoutBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnEditOrder;

  @NonNull
  public final ImageButton btnDeleteFit;

  @NonNull
  public final ViewExerciseForListItem_Fitness viewExerciseInBuildlistFit;

  private ExerciseInWorkoutBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btnEditOrder, @NonNull ImageButton btnDeleteFit, @NonNull ViewExerciseForListItem_Fitness viewExerciseInBuildlistFit) {
    this.rootView = rootView;
    this.btnEditOrder = btnEditOrder;
    this.btnDeleteFit = btnDeleteFit;
    this.viewExerciseInBuildlistFit = viewExerciseInBuildlistFit;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExerciseInWorkoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the row itself, not the parent; the parent is still
    // used for layout params, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.list_item_exercise_in_my_workout_fit, parent, false);
    // If attachToParent is true while parent is null, addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExerciseInWorkoutBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the ID that was
    // not found, so the error below can name it.
    missingId: {
      id = R.id.btn_edit_order;
      ImageButton btnEditOrder = ViewBindings.findChildViewById(rootView, id);
      if (btnEditOrder == null) {
        break missingId;
      }

      id = R.id.btn_delete_fit;
      ImageButton btnDeleteFit = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteFit == null) {
        break missingId;
      }

      id = R.id.view_exercise_in_buildlist_fit;
      ViewExerciseForListItem_Fitness viewExerciseInBuildlistFit = ViewBindings.findChildViewById(rootView, id);
      if (viewExerciseInBuildlistFit == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ExerciseInWorkoutBinding((LinearLayout) rootView, btnEditOrder, btnDeleteFit, viewExerciseInBuildlistFit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps a list-item layout rooted in a ConstraintLayout and exposes an add button and a custom
 * exercise view. Only bind is offered, so callers inflate the row themselves and pass its root in.
 */
package app.binding;

import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.workout.femalefitness.R;

import workout.fitness.health.views.ViewExerciseForListItem_Fitness;

public final class BuildListItemBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton addExerciseButton;

  @NonNull
  public final ViewExerciseForListItem_Fitness exerciseItem;

  private BuildListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton addExerciseButton,
      @NonNull ViewExerciseForListItem_Fitness exerciseItem) {
    this.rootView = rootView;
    this.addExerciseButton = addExerciseButton;
    this.exerciseItem = exerciseItem;
  }

  @NonNull
  public static BuildListItemBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id and is reported if that view is missing.
    int id;
    missingId: {
      // Lookups run in this order and stop at the first null, so if both ids are missing, the
      // button's id is the one reported.
      id = R.id.btn_add_exercise_to_list_fit;
      ImageButton addExerciseButton = ViewBindings.findChildViewById(rootView, id);
      if (addExerciseButton == null) {
        break missingId;
      }

      id = R.id.view_exercise_in_buildlist_fit;
      ViewExerciseForListItem_Fitness exerciseItem = ViewBindings.findChildViewById(rootView, id);
      if (exerciseItem == null) {
        break missingId;
      }

      // The cast requires rootView to be a ConstraintLayout; any other root type fails here with
      // ClassCastException, even when both children were found.
      return new BuildListItemBinding((ConstraintLayout) rootView, addExerciseButton,
          exerciseItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

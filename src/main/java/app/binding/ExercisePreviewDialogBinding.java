/*
 * Inflates the exercise-preview dialog layout, whose RelativeLayout root holds one custom preview
 * view, and returns both in a binding. The one-argument inflate passes no parent and never
 * attaches, so the caller decides where the root goes.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.workout.femalefitness.R;

import workout.fitness.health.views.ViewExercisePreview_Fitness;

public final class ExercisePreviewDialogBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ViewExercisePreview_Fitness exercisePreview;

  private ExercisePreviewDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull ViewExercisePreview_Fitness exercisePreview) {
    this.rootView = rootView;
    this.exercisePreview = exercisePreview;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExercisePreviewDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and false, the root gets no layout parameters from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExercisePreviewDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_exercise_preview_fit, parent, false);
    if (attachToParent) {
      // Throws a NullPointerException if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExercisePreviewDialogBinding bind(@NonNull View rootView) {
    // Looks up the required child; if it is missing, it is reported by its resource name.
    int id;
    // There is only one lookup, so a thrown message always names view_exercise_preview_fit.
    missingId: {
      id = R.id.view_exercise_preview_fit;
      ViewExercisePreview_Fitness exercisePreview = ViewBindings.findChildViewById(rootView, id);
      if (exercisePreview == null) {
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout and throws ClassCastException otherwise.
      return new ExercisePreviewDialogBinding((RelativeLayout) rootView, exercisePreview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

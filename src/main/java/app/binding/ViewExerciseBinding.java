/*
 * Binds the exercise view's done bar, exercise image, time bar, exercise name and bottom bar to
 * typed public fields. inflate inflates the layout unattached, adds it to the parent on request
 * and binds the new root. bind looks up the five IDs in order, throws on the first absent one, and
 * casts the root to RelativeLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.workout.femalefitness.R;

import workout.fitness.health.views.ViewExerciseDoneBar_Fitness;
import workout.fitness.health.views.ViewExerciseTimeBar_Fitness;

public final class ViewExerciseBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ViewExerciseDoneBar_Fitness doneBar;

  @NonNull
  public final ImageView imgExercise;

  @NonNull
  public final ViewExerciseTimeBar_Fitness timeBar;

  @NonNull
  public final TextView txtExerciseName;

  @NonNull
  public final LinearLayout viewBottomBar;

  private ViewExerciseBinding(@NonNull RelativeLayout rootView,
      @NonNull ViewExerciseDoneBar_Fitness doneBar, @NonNull ImageView imgExercise,
      @NonNull ViewExerciseTimeBar_Fitness timeBar, @NonNull TextView txtExerciseName,
      @NonNull LinearLayout viewBottomBar) {
    this.rootView = rootView;
    this.doneBar = doneBar;
    this.imgExercise = imgExercise;
    this.timeBar = timeBar;
    this.txtExerciseName = txtExerciseName;
    this.viewBottomBar = viewBottomBar;
  }

  @NonNull
  public static ViewExerciseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root the parent's layout parameters;
    // the flag below decides attachment.
    View root = inflater.inflate(R.layout.view_exercise_fit, parent, false);
    // parent must be non-null when this is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewExerciseBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id first, so a null result breaks out with id still holding the unresolved ID
    // for the message below.
    missingId: {
      id = R.id.done_bar;
      // The generic lookup casts to the declared type, so a view with this ID but another class
      // raises ClassCastException instead of breaking out.
      ViewExerciseDoneBar_Fitness doneBar = ViewBindings.findChildViewById(rootView, id);
      if (doneBar == null) {
        break missingId;
      }

      id = R.id.img_exercise_fit;
      ImageView imgExercise = ViewBindings.findChildViewById(rootView, id);
      if (imgExercise == null) {
        break missingId;
      }

      id = R.id.time_bar;
      ViewExerciseTimeBar_Fitness timeBar = ViewBindings.findChildViewById(rootView, id);
      if (timeBar == null) {
        break missingId;
      }

      id = R.id.txt_exercise_name_fit;
      TextView txtExerciseName = ViewBindings.findChildViewById(rootView, id);
      if (txtExerciseName == null) {
        break missingId;
      }

      id = R.id.view_bottom_bar_fit;
      LinearLayout viewBottomBar = ViewBindings.findChildViewById(rootView, id);
      if (viewBottomBar == null) {
        break missingId;
      }

      return new ViewExerciseBinding((RelativeLayout) rootView, doneBar, imgExercise, timeBar,
          txtExerciseName, viewBottomBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

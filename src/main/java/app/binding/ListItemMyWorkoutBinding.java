/*
 * Holds typed references to the edit button, name and exercise count in a row of
 * list_item_my_workout_fit. inflate creates the row and hands it to bind. bind resolves the three
 * children in that order and throws a NullPointerException naming the first one that is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.workout.femalefitness.R;

/**
 * Binds a row of the list of one's own workouts.
 */
public final class ListItemMyWorkoutBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnEditFit;

  @NonNull
  public final TextView txtNameFit;

  @NonNull
  public final TextView txtNumberOfExercisesFit;

  private ListItemMyWorkoutBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btnEditFit, @NonNull TextView txtNameFit, @NonNull TextView txtNumberOfExercisesFit) {
    this.rootView = rootView;
    this.btnEditFit = btnEditFit;
    this.txtNameFit = txtNameFit;
    this.txtNumberOfExercisesFit = txtNumberOfExercisesFit;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemMyWorkoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is inflated detached so that the returned root is the row itself; when
    // attachToParent is true it is added afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.list_item_my_workout_fit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemMyWorkoutBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of the labeled block skips the constructor, and id still holds the failing ID
    // for the message below.
    missingId: {
      id = R.id.btn_edit_fit;
      ImageButton btnEditFit = ViewBindings.findChildViewById(rootView, id);
      if (btnEditFit == null) {
        break missingId;
      }

      id = R.id.txt_name_fit;
      TextView txtNameFit = ViewBindings.findChildViewById(rootView, id);
      if (txtNameFit == null) {
        break missingId;
      }

      id = R.id.txt_number_of_exercises_fit;
      TextView txtNumberOfExercisesFit = ViewBindings.findChildViewById(rootView, id);
      if (txtNumberOfExercisesFit == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a layout with a different root type throws
      // ClassCastException.
      return new ListItemMyWorkoutBinding((LinearLayout) rootView, btnEditFit, txtNameFit, txtNumberOfExercisesFit);
    }
    // The label and this local share the name missingId without clashing, because Java keeps
    // labels in their own namespace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the workout-naming layout, which has cancel and save buttons and a name text field.
 * Callers inflate it with an optional parent and choose whether to attach it. bind then finds the
 * three children and fails on the first one that is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.workout.femalefitness.R;

public final class EnterWorkoutNameBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final EditText edtWorkoutName;

  private EnterWorkoutNameBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnCancel,
      @NonNull Button btnSave, @NonNull EditText edtWorkoutName) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnSave = btnSave;
    this.edtWorkoutName = edtWorkoutName;
  }

  @NonNull
  public static EnterWorkoutNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the new view is not yet in parent; it is added below only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.view_enter_workout_name_fit, parent, false);
    if (attachToParent) {
      // Needs a non-null parent; a true flag with a null parent throws a NullPointerException
      // here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EnterWorkoutNameBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // The same id exists in the exercise-picker layout; because the search is limited to
      // rootView, each binding finds its own button.
      id = R.id.btn_cancel_fit;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_save_fit;
      Button btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.edit_workout_name_fit;
      EditText edtWorkoutName = ViewBindings.findChildViewById(rootView, id);
      if (edtWorkoutName == null) {
        break missingId;
      }

      // Throws ClassCastException if the root view is not a ConstraintLayout.
      return new EnterWorkoutNameBinding((ConstraintLayout) rootView, btnCancel, btnSave,
          edtWorkoutName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

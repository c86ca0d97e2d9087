/*
 * Binds a progress view made of a circular progress indicator and a days-left text under a
 * ConstraintLayout root. inflate creates the layout detached, attaches it to parent only when
 * attachToParent is true, then binds it. bind checks both children and builds the binding once
 * both are present. No getRoot is defined, so callers reach the root through their own reference.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import antonkozyriatskyi.circularprogressindicator.CircularProgressIndicator;

import androidx.viewbinding.ViewBindings;

import com.workout.femalefitness.R;

public final class ProgramProgressBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircularProgressIndicator circularProgressFit;

  @NonNull
  public final TextView txtDaysLeftFit;

  private ProgramProgressBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircularProgressIndicator circularProgressFit, @NonNull TextView txtDaysLeftFit) {
    this.rootView = rootView;
    this.circularProgressFit = circularProgressFit;
    this.txtDaysLeftFit = txtDaysLeftFit;
  }

  @NonNull
  public static ProgramProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets it supply layout parameters while returning the
    // layout root; the explicit addView then needs a non-null parent.
    View root = inflater.inflate(R.layout.view_program_progress_fit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgramProgressBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.circular_progress_fit;
      CircularProgressIndicator circularProgressFit =
          ViewBindings.findChildViewById(rootView, id);
      if (circularProgressFit == null) {
        break missingId;
      }

      id = R.id.txt_days_left_fit;
      TextView txtDaysLeftFit = ViewBindings.findChildViewById(rootView, id);
      if (txtDaysLeftFit == null) {
        break missingId;
      }

      // The cast is reached only when both children exist, so a root of another type is reported
      // as ClassCastException rather than as a missing view.
      return new ProgramProgressBinding((ConstraintLayout) rootView, circularProgressFit,
          txtDaysLeftFit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

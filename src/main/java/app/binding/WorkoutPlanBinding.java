/*
 * Binds a workout plan screen with a start button, a RecyclerView list and a loading panel under a
 * RelativeLayout root. inflate creates the layout without attaching it, adds it to the parent when
 * attachToParent is true and binds the new root. bind looks up the three children in order and
 * throws, naming the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.workout.femalefitness.R;

public final class WorkoutPlanBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button startButton;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final LinearLayout loadingPanel;

  private WorkoutPlanBinding(@NonNull RelativeLayout rootView, @NonNull Button startButton,
      @NonNull RecyclerView listView, @NonNull LinearLayout loadingPanel) {
    this.rootView = rootView;
    this.startButton = startButton;
    this.listView = listView;
    this.loadingPanel = loadingPanel;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WorkoutPlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // If attachToParent is true and parent is null, the call throws at addView, so callers that
    // pass null must pass false.
    View root = inflater.inflate(R.layout.fragment_workout_plan_fit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WorkoutPlanBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id and is reported if that view is missing.
    int id;
    missingId: {
      id = R.id.btn_start_fit;
      Button startButton = ViewBindings.findChildViewById(rootView, id);
      if (startButton == null) {
        break missingId;
      }

      id = R.id.list_view;
      RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      // The loading panel is checked last, so it is reported as missing only when the button and
      // the list were both found.
      id = R.id.loading_panel;
      LinearLayout loadingPanel = ViewBindings.findChildViewById(rootView, id);
      if (loadingPanel == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast to succeed.
      return new WorkoutPlanBinding((RelativeLayout) rootView, startButton, listView,
          loadingPanel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

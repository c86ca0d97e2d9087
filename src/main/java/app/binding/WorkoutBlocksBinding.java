/*
 * Binds a screen with a create-my-workout button, a list and a loading panel under a
 * ConstraintLayout root. inflate creates the layout detached, attaches it on request and delegates
 * to bind, which checks the button, list and panel in that order. Only when all three exist is the
 * binding built and the root cast to ConstraintLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;

import com.workout.femalefitness.R;

public final class WorkoutBlocksBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnCreateMyWorkout;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final LinearLayout loadingPanel;

  private WorkoutBlocksBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnCreateMyWorkout, @NonNull RecyclerView listView,
      @NonNull LinearLayout loadingPanel) {
    this.rootView = rootView;
    this.btnCreateMyWorkout = btnCreateMyWorkout;
    this.listView = listView;
    this.loadingPanel = loadingPanel;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WorkoutBlocksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout root needed for the cast in bind; a null
    // parent is acceptable only when attachToParent is false.
    View root = inflater.inflate(R.layout.fragment_workout_blocks_fit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WorkoutBlocksBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.btn_create_my_workout;
      Button btnCreateMyWorkout = ViewBindings.findChildViewById(rootView, id);
      if (btnCreateMyWorkout == null) {
        break missingId;
      }

      // list_view is the same id name the stats binding uses; the lookup searches only below this
      // root, so each layout resolves its own list.
      id = R.id.list_view;
      RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.loading_panel;
      LinearLayout loadingPanel = ViewBindings.findChildViewById(rootView, id);
      if (loadingPanel == null) {
        break missingId;
      }

      // If the root is not a ConstraintLayout, the cast throws ClassCastException after all three
      // lookups have already succeeded.
      return new WorkoutBlocksBinding((ConstraintLayout) rootView, btnCreateMyWorkout, listView,
          loadingPanel);
    }
    // For example, with the button and list present but loading_panel absent, id holds
    // R.id.loading_panel, and that name is what the exception reports.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

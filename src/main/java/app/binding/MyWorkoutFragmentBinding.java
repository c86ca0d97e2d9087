/*
 * Binds the start button, list and toolbar of the my-workout fragment layout, whose root must be a
 * ConstraintLayout. inflate creates the layout without attaching it, optionally adds it to parent,
 * then delegates to bind. bind can also be called on a root that was inflated elsewhere, and
 * getRoot returns whichever root was bound.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;

import com.workout.femalefitness.R;

public final class MyWorkoutFragmentBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnStartFit;

  @NonNull
  public final RecyclerView recyclerList;

  @NonNull
  public final Toolbar toolbar;

  private MyWorkoutFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnStartFit,
      @NonNull RecyclerView recyclerList, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.btnStartFit = btnStartFit;
    this.recyclerList = recyclerList;
    this.toolbar = toolbar;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyWorkoutFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout's own root rather than parent, which is
    // what bind needs, while parent still supplies layout parameters. Because the view is then
    // added explicitly, parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_my_workout_fit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyWorkoutFragmentBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.btn_start_fit;
      Button btnStartFit = ViewBindings.findChildViewById(rootView, id);
      if (btnStartFit == null) {
        break missingId;
      }

      id = R.id.recycler_list;
      RecyclerView recyclerList = ViewBindings.findChildViewById(rootView, id);
      if (recyclerList == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast runs only after all three lookups succeed, so a root that is not a
      // ConstraintLayout fails here with ClassCastException and not with the missing-view
      // exception.
      return new MyWorkoutFragmentBinding((ConstraintLayout) rootView, btnStartFit, recyclerList,
          toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

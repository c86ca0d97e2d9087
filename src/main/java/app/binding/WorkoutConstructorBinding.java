/*
 * Binds a screen for assembling a workout: a RecyclerView of chosen exercises, save and cancel
 * buttons, a floating add button, two toolbars and two custom picker views, plus a RelativeLayout
 * container and a back button for the all-exercises list. inflate creates the layout detached,
 * adds it to the parent only on request and passes the new root to bind. bind resolves ten ids in
 * sequence and throws a NullPointerException naming the first missing one. The root must be a
 * RelativeLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.workout.femalefitness.R;

import workout.fitness.health.views.ViewAllExercisePicker_Fitness;
import workout.fitness.health.views.ViewExerciseAddDialog_Fitness;

public final class WorkoutConstructorBinding {
  /**
   * Exposed only through getRoot, while the children are public fields.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout listContainer;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final Button saveButton;

  @NonNull
  public final FloatingActionButton addExerciseButton;

  @NonNull
  public final RecyclerView exercisesRecyclerView;

  /**
   * The two Toolbar fields share a type, so only their ids, toolbar and
   * toolbar_all_exercises_list, tell them apart.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final Toolbar allExercisesToolbar;

  @NonNull
  public final ViewExerciseAddDialog_Fitness addExerciseDialog;

  @NonNull
  public final ViewAllExercisePicker_Fitness allExercisePicker;

  private WorkoutConstructorBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout listContainer, @NonNull ImageButton backButton,
      @NonNull Button cancelButton, @NonNull Button saveButton,
      @NonNull FloatingActionButton addExerciseButton, @NonNull RecyclerView exercisesRecyclerView,
      @NonNull Toolbar toolbar, @NonNull Toolbar allExercisesToolbar,
      @NonNull ViewExerciseAddDialog_Fitness addExerciseDialog,
      @NonNull ViewAllExercisePicker_Fitness allExercisePicker) {
    this.rootView = rootView;
    this.listContainer = listContainer;
    this.backButton = backButton;
    this.cancelButton = cancelButton;
    this.saveButton = saveButton;
    this.addExerciseButton = addExerciseButton;
    this.exercisesRecyclerView = exercisesRecyclerView;
    this.toolbar = toolbar;
    this.allExercisesToolbar = allExercisesToolbar;
    this.addExerciseDialog = addExerciseDialog;
    this.allExercisePicker = allExercisePicker;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WorkoutConstructorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets it supply layout params without attaching the
    // view. A null parent is allowed only when attachToParent is false, because addView below
    // would otherwise throw.
    View root = inflater.inflate(R.layout.fragment_workout_constructor_fit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WorkoutConstructorBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id and is reported if that view is missing.
    int id;
    missingId: {
      // The container and the back button come first in the sequence; if every id were missing,
      // the error would name all_exercises_list_view_fit.
      id = R.id.all_exercises_list_view_fit;
      RelativeLayout listContainer = ViewBindings.findChildViewById(rootView, id);
      if (listContainer == null) {
        break missingId;
      }

      id = R.id.btn_back_all_exercises_list_fit;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.btn_cancel_fit;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.btn_save_fit;
      Button saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.fab_add_fit;
      FloatingActionButton addExerciseButton = ViewBindings.findChildViewById(rootView, id);
      if (addExerciseButton == null) {
        break missingId;
      }

      id = R.id.recycler_list;
      RecyclerView exercisesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (exercisesRecyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_all_exercises_list;
      Toolbar allExercisesToolbar = ViewBindings.findChildViewById(rootView, id);
      if (allExercisesToolbar == null) {
        break missingId;
      }

      id = R.id.view_add_exercise_picker_fit;
      // Custom view types are matched the same way as stock widgets: the view under this id must
      // be a ViewExerciseAddDialog_Fitness or a subclass, or the assignment throws
      // ClassCastException.
      ViewExerciseAddDialog_Fitness addExerciseDialog = ViewBindings.findChildViewById(rootView, id);
      if (addExerciseDialog == null) {
        break missingId;
      }

      id = R.id.view_all_exercise_picker_fit;
      ViewAllExercisePicker_Fitness allExercisePicker = ViewBindings.findChildViewById(rootView, id);
      if (allExercisePicker == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the root is not a RelativeLayout, even when all
      // ten children were found.
      return new WorkoutConstructorBinding((RelativeLayout) rootView, listContainer, backButton,
          cancelButton, saveButton, addExerciseButton, exercisesRecyclerView, toolbar,
          allExercisesToolbar, addExerciseDialog, allExercisePicker);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

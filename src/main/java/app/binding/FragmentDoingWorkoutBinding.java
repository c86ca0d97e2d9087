/*
 * Binds the workout-in-progress screen's thirteen required views to typed public fields: the back,
 * question, skip, sound and video buttons, the button holder, the prepare image and container, the
 * start timer, the exercise title, the exercise and pause views and the progress indicator.
 * inflate inflates the layout without attaching, optionally adds the result to the parent, and
 * hands that root to bind. bind looks the IDs up in a fixed order, throws on the first one
 * missing, and casts the root to ConstraintLayout, which getRoot then returns.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.workout.femalefitness.R;

import workout.fitness.health.views.ViewExercisePause_Fitness;
import workout.fitness.health.views.ViewExercise_Fitness;
import workout.fitness.health.views.ViewTimer_Fitness;
import workout.fitness.health.views.ViewWorkoutProgressIndicator_Fitness;

public final class FragmentDoingWorkoutBinding {
  /**
   * Kept as the concrete ConstraintLayout type so getRoot can return it without a cast; it is the
   * view bind received.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final ImageButton btnQuestion;

  @NonNull
  public final Button btnSkip;

  @NonNull
  public final ImageButton btnSound;

  @NonNull
  public final ImageButton btnVideo;

  @NonNull
  public final LinearLayout buttonsHolder;

  @NonNull
  public final ImageView imgPrepareView;

  @NonNull
  public final ViewTimer_Fitness startWorkoutProgressBar;

  @NonNull
  public final TextView txtExerciseTitle;

  @NonNull
  public final ViewExercise_Fitness viewExercise;

  @NonNull
  public final ViewExercisePause_Fitness viewPause;

  @NonNull
  public final LinearLayout viewPrepare;

  @NonNull
  public final ViewWorkoutProgressIndicator_Fitness workoutProgressIndicator;

  /**
   * Private so instances come only from bind, which passes a non-null value for every argument.
   */
  private FragmentDoingWorkoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton btnBack, @NonNull ImageButton btnQuestion, @NonNull Button btnSkip,
      @NonNull ImageButton btnSound, @NonNull ImageButton btnVideo,
      @NonNull LinearLayout buttonsHolder, @NonNull ImageView imgPrepareView,
      @NonNull ViewTimer_Fitness startWorkoutProgressBar, @NonNull TextView txtExerciseTitle,
      @NonNull ViewExercise_Fitness viewExercise, @NonNull ViewExercisePause_Fitness viewPause,
      @NonNull LinearLayout viewPrepare,
      @NonNull ViewWorkoutProgressIndicator_Fitness workoutProgressIndicator) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnQuestion = btnQuestion;
    this.btnSkip = btnSkip;
    this.btnSound = btnSound;
    this.btnVideo = btnVideo;
    this.buttonsHolder = buttonsHolder;
    this.imgPrepareView = imgPrepareView;
    this.startWorkoutProgressBar = startWorkoutProgressBar;
    this.txtExerciseTitle = txtExerciseTitle;
    this.viewExercise = viewExercise;
    this.viewPause = viewPause;
    this.viewPrepare = viewPrepare;
    this.workoutProgressIndicator = workoutProgressIndicator;
  }

  /**
   * Returns the root that inflate created or that was passed to bind; adding it to a hierarchy is
   * the caller's job when attachToParent was false.
   */
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDoingWorkoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater use the parent's layout parameters for
    // the root while leaving the attach decision to the flag below.
    View root = inflater.inflate(R.layout.fragment_doing_workout_fit, parent, false);
    // When attachToParent is true the parent must be non-null, since addView is called on it
    // directly; with false, a null parent is allowed.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the new root, not the parent, so lookups search only the inflated layout's
    // descendants.
    return bind(root);
  }

  @NonNull
  public static FragmentDoingWorkoutBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the ID being looked up; any null result breaks out of this block with id still
    // naming the missing view.
    missingId: {
      id = R.id.btn_back_fit;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_question_fit;
      ImageButton btnQuestion = ViewBindings.findChildViewById(rootView, id);
      if (btnQuestion == null) {
        break missingId;
      }

      id = R.id.btn_skip_fit;
      Button btnSkip = ViewBindings.findChildViewById(rootView, id);
      if (btnSkip == null) {
        break missingId;
      }

      id = R.id.btn_sound_fit;
      ImageButton btnSound = ViewBindings.findChildViewById(rootView, id);
      if (btnSound == null) {
        break missingId;
      }

      id = R.id.btn_video_fit;
      ImageButton btnVideo = ViewBindings.findChildViewById(rootView, id);
      if (btnVideo == null) {
        break missingId;
      }

      id = R.id.buttons_holder;
      LinearLayout buttonsHolder = ViewBindings.findChildViewById(rootView, id);
      if (buttonsHolder == null) {
        break missingId;
      }

      id = R.id.img_prepare_view_fit;
      ImageView imgPrepareView = ViewBindings.findChildViewById(rootView, id);
      if (imgPrepareView == null) {
        break missingId;
      }

      id = R.id.start_workout_progress_bar_fit;
      ViewTimer_Fitness startWorkoutProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (startWorkoutProgressBar == null) {
        break missingId;
      }

      id = R.id.txt_exercise_title_fit;
      TextView txtExerciseTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtExerciseTitle == null) {
        break missingId;
      }

      id = R.id.view_exercise_fit;
      ViewExercise_Fitness viewExercise = ViewBindings.findChildViewById(rootView, id);
      if (viewExercise == null) {
        break missingId;
      }

      id = R.id.view_pause_fit;
      ViewExercisePause_Fitness viewPause = ViewBindings.findChildViewById(rootView, id);
      if (viewPause == null) {
        break missingId;
      }

      id = R.id.view_prepare_fit;
      LinearLayout viewPrepare = ViewBindings.findChildViewById(rootView, id);
      if (viewPrepare == null) {
        break missingId;
      }

      id = R.id.workout_progress_indicator_fit;
      ViewWorkoutProgressIndicator_Fitness workoutProgressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (workoutProgressIndicator == null) {
        break missingId;
      }

      // The cast assumes the root is a ConstraintLayout; any other root type raises
      // ClassCastException here, after all thirteen lookups have succeeded.
      return new FragmentDoingWorkoutBinding((ConstraintLayout) rootView, btnBack, btnQuestion,
          btnSkip, btnSound, btnVideo, buttonsHolder, imgPrepareView, startWorkoutProgressBar,
          txtExerciseTitle, viewExercise, viewPause, viewPrepare, workoutProgressIndicator);
    }
    // Example: if view_pause_fit is missing, the lookups for view_prepare_fit and
    // workout_progress_indicator_fit never run and the message names view_pause_fit.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the pause screen's add-time and skip buttons, its timer, a native ad view and the
 * next-exercise preview to typed public fields. inflate inflates the pause layout straight into
 * the given parent and binds against the parent itself, so the five required IDs are searched
 * among the parent's descendants. bind checks the IDs in declaration order and either returns a
 * binding holding all five or throws naming the first one not found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.appodeal.ads.native_ad.views.NativeAdViewAppWall;
import com.workout.femalefitness.R;

import java.util.Objects;

import workout.fitness.health.views.ViewExerciseForListItem_Fitness;
import workout.fitness.health.views.ViewTimer_Fitness;

public final class ExercisePauseBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final Button btnAddTime;

  @NonNull
  public final Button btnSkipPause;

  @NonNull
  public final ViewTimer_Fitness pauseProgressBar;

  @NonNull
  public final NativeAdViewAppWall viewNativeAd;

  @NonNull
  public final ViewExerciseForListItem_Fitness viewNextExercise;

  private ExercisePauseBinding(@NonNull View rootView, @NonNull Button btnAddTime,
      @NonNull Button btnSkipPause, @NonNull ViewTimer_Fitness pauseProgressBar,
      @NonNull NativeAdViewAppWall viewNativeAd,
      @NonNull ViewExerciseForListItem_Fitness viewNextExercise) {
    this.rootView = rootView;
    this.btnAddTime = btnAddTime;
    this.btnSkipPause = btnSkipPause;
    this.pauseProgressBar = pauseProgressBar;
    this.viewNativeAd = viewNativeAd;
    this.viewNextExercise = viewNextExercise;
  }

  @NonNull
  public static ExercisePauseBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is mandatory here because the inflated views are attached to it and then located
    // through it; a null parent fails at once with the message parent.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.view_exercise_pause_fit, parent);
    // The two-argument inflate with a non-null parent attaches the views to that parent, so
    // binding the parent rather than a returned child finds them.
    return bind(parent);
  }

  @NonNull
  public static ExercisePauseBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks here with id set to the ID just searched; for example, a missing
    // view_native_ad skips the next-exercise lookup and reports view_native_ad.
    missingId: {
      id = R.id.btn_add_time;
      Button btnAddTime = ViewBindings.findChildViewById(rootView, id);
      if (btnAddTime == null) {
        break missingId;
      }

      id = R.id.btn_skip_pause_fit;
      Button btnSkipPause = ViewBindings.findChildViewById(rootView, id);
      if (btnSkipPause == null) {
        break missingId;
      }

      id = R.id.pause_progress_bar_fit;
      ViewTimer_Fitness pauseProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (pauseProgressBar == null) {
        break missingId;
      }

      id = R.id.view_native_ad;
      NativeAdViewAppWall viewNativeAd = ViewBindings.findChildViewById(rootView, id);
      if (viewNativeAd == null) {
        break missingId;
      }

      id = R.id.view_next_exercise_fit;
      ViewExerciseForListItem_Fitness viewNextExercise = ViewBindings.findChildViewById(rootView, id);
      if (viewNextExercise == null) {
        break missingId;
      }

      return new ExercisePauseBinding(rootView, btnAddTime, btnSkipPause, pauseProgressBar,
          viewNativeAd, viewNextExercise);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the play/pause button, a LinearTimerView, a solid progress view and a counter text of the
 * exercise timer layout to typed public fields. Only bind is present: the caller inflates the
 * layout and passes its root. bind finds the four IDs in order beneath that root and returns the
 * binding only when all of them exist.
 */
package app.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.workout.femalefitness.R;

import io.github.krtkush.lineartimer.LinearTimerView;

import workout.fitness.health.views.ViewSolidProgressView_Fitness;

public final class ExerciseTimerBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageButton btnPlayPause;

  /**
   * Required like every other view: bind throws when lineartimerview_dummy_fit is absent.
   */
  @NonNull
  public final LinearTimerView lineartimerviewDummy;

  @NonNull
  public final ViewSolidProgressView_Fitness progressBarExerciseTimer;

  @NonNull
  public final TextView txtCounter;

  private ExerciseTimerBinding(@NonNull View rootView, @NonNull ImageButton btnPlayPause,
      @NonNull LinearTimerView lineartimerviewDummy,
      @NonNull ViewSolidProgressView_Fitness progressBarExerciseTimer,
      @NonNull TextView txtCounter) {
    this.rootView = rootView;
    this.btnPlayPause = btnPlayPause;
    this.lineartimerviewDummy = lineartimerviewDummy;
    this.progressBarExerciseTimer = progressBarExerciseTimer;
    this.txtCounter = txtCounter;
  }

  @NonNull
  public static ExerciseTimerBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out before construction, leaving id on the failing ID so the thrown
    // message names that view rather than the last one checked.
    missingId: {
      id = R.id.img_play_pause_fit;
      ImageButton btnPlayPause = ViewBindings.findChildViewById(rootView, id);
      if (btnPlayPause == null) {
        break missingId;
      }

      id = R.id.lineartimerview_dummy_fit;
      LinearTimerView lineartimerviewDummy = ViewBindings.findChildViewById(rootView, id);
      if (lineartimerviewDummy == null) {
        break missingId;
      }

      id = R.id.progress_bar_exercise_timer_fit;
      ViewSolidProgressView_Fitness progressBarExerciseTimer = ViewBindings.findChildViewById(rootView, id);
      if (progressBarExerciseTimer == null) {
        break missingId;
      }

      id = R.id.txt_counter_fit;
      TextView txtCounter = ViewBindings.findChildViewById(rootView, id);
      if (txtCounter == null) {
        break missingId;
      }

      return new ExerciseTimerBinding(rootView, btnPlayPause, lineartimerviewDummy,
          progressBarExerciseTimer, txtCounter);
    }
    // getResourceName yields the qualified resource name for the ID, so the message is Missing
    // required view with ID: followed by that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds a timer layout that holds a LinearTimerView from the lineartimer library and a time text
 * view. inflate attaches the layout's views straight into a required parent and binds from that
 * parent, so the parent acts as the root. bind on its own works on any view that contains both
 * ids.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.workout.femalefitness.R;

import io.github.krtkush.lineartimer.LinearTimerView;

import java.util.Objects;

public final class TimerViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearTimerView linearTimer;

  @NonNull
  public final TextView timeText;

  private TimerViewBinding(@NonNull View rootView, @NonNull LinearTimerView linearTimer,
      @NonNull TextView timeText) {
    this.rootView = rootView;
    this.linearTimer = linearTimer;
    this.timeText = timeText;
  }

  @NonNull
  public static TimerViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate attaches to parent, so calling this twice on the same parent adds
    // the views twice.
    inflater.inflate(R.layout.view_timer_fit, parent);
    return bind(parent);
  }

  @NonNull
  public static TimerViewBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id and is reported if that view is missing.
    int id;
    missingId: {
      id = R.id.linear_timer_fit;
      LinearTimerView linearTimer = ViewBindings.findChildViewById(rootView, id);
      if (linearTimer == null) {
        break missingId;
      }

      // The timer is checked first, so if both views are absent, linear_timer_fit is the id
      // reported.
      id = R.id.time;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      return new TimerViewBinding((View) rootView, linearTimer, timeText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

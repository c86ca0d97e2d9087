/*
 * Gives typed access to the time picker and weekday picker of a reminder layout the caller has
 * already inflated. bind looks up the time picker first and the weekday picker second, and returns
 * a binding only when both are found beneath the given root.
 */
package app.binding;

import android.view.View;
import android.widget.TimePicker;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBindings;

import com.dpro.widgets.WeekdaysPicker;
import com.workout.femalefitness.R;

public final class ReminderTimeBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TimePicker timePickerFit;

  @NonNull
  public final WeekdaysPicker weekdaysListFit;

  private ReminderTimeBinding(@NonNull View rootView, @NonNull TimePicker timePickerFit,
      @NonNull WeekdaysPicker weekdaysListFit) {
    this.rootView = rootView;
    this.timePickerFit = timePickerFit;
    this.weekdaysListFit = weekdaysListFit;
  }

  @NonNull
  public static ReminderTimeBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      // A view with this id but another class fails at assignment with ClassCastException; only an
      // absent id reaches the missing-view exception.
      id = R.id.time_picker_fit;
      TimePicker timePickerFit = ViewBindings.findChildViewById(rootView, id);
      if (timePickerFit == null) {
        break missingId;
      }

      id = R.id.weekdays_list_fit;
      WeekdaysPicker weekdaysListFit = ViewBindings.findChildViewById(rootView, id);
      if (weekdaysListFit == null) {
        break missingId;
      }

      return new ReminderTimeBinding(rootView, timePickerFit, weekdaysListFit);
    }
    // Runs only after a break, so id names the picker that was absent, for example
    // R.id.weekdays_list_fit when only the time picker exists.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

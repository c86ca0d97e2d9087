/*
 * Binds the views of a notification schedule editing screen: cancel and OK buttons, a schedule
 * picker, a don't-show-again switch and a motivation text. inflate builds the layout detached from
 * parent, adds it only when asked, and passes the new root to bind. bind can also wrap a root the
 * caller inflated. Because bind returns only after all five lookups succeed, a returned binding
 * always has every field set.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import com.workout.femalefitness.R;

import workout.fitness.health.views.ViewNotificationSchedulePicker_Fitness;

public final class NotificationScheduleEditBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnCancelFit;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final ViewNotificationSchedulePicker_Fitness schedulePickerFit;

  @NonNull
  public final Switch swchDontShowAgainFit;

  @NonNull
  public final TextView txtMotivationFit;

  private NotificationScheduleEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnCancelFit, @NonNull Button btnOk,
      @NonNull ViewNotificationSchedulePicker_Fitness schedulePickerFit,
      @NonNull Switch swchDontShowAgainFit, @NonNull TextView txtMotivationFit) {
    this.rootView = rootView;
    this.btnCancelFit = btnCancelFit;
    this.btnOk = btnOk;
    this.schedulePickerFit = schedulePickerFit;
    this.swchDontShowAgainFit = swchDontShowAgainFit;
    this.txtMotivationFit = txtMotivationFit;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationScheduleEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout root that bind later casts to
    // ConstraintLayout. A null parent works only when attachToParent is false, since addView is
    // called on it directly.
    View root = inflater.inflate(R.layout.fragment_notification_schedule_edit_fit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationScheduleEditBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.btn_cancel_fit;
      Button btnCancelFit = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelFit == null) {
        break missingId;
      }

      // btn_ok is the only id in this lookup sequence without the _fit suffix, so this line must
      // change together with the layout if that id is renamed.
      id = R.id.btn_ok;
      Button btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.schedule_picker_fit;
      ViewNotificationSchedulePicker_Fitness schedulePickerFit =
          ViewBindings.findChildViewById(rootView, id);
      if (schedulePickerFit == null) {
        break missingId;
      }

      id = R.id.swch_dont_show_again_fit;
      // The view is taken as the framework Switch type; a different widget class under this id
      // fails with ClassCastException on assignment, not with the missing-view exception.
      Switch swchDontShowAgainFit = ViewBindings.findChildViewById(rootView, id);
      if (swchDontShowAgainFit == null) {
        break missingId;
      }

      id = R.id.txt_motivation_fit;
      TextView txtMotivationFit = ViewBindings.findChildViewById(rootView, id);
      if (txtMotivationFit == null) {
        break missingId;
      }

      // Constructed only after all five lookups pass; the cast then also requires the root itself
      // to be a ConstraintLayout.
      return new NotificationScheduleEditBinding((ConstraintLayout) rootView, btnCancelFit, btnOk,
          schedulePickerFit, swchDontShowAgainFit, txtMotivationFit);
    }
    // If the switch is the first absent view, id still holds R.id.swch_dont_show_again_fit from
    // just before its lookup, and that resource name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

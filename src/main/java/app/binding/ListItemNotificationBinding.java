/*
 * Holds typed references to the four child views of list_item_notification_fit: time, dates,
 * enabled switch and delete button. bind looks them up in that order through
 * ViewBindings.findChildViewById and builds the binding only after all four are found. Otherwise
 * it throws a NullPointerException naming the first absent ID. inflate creates the row and then
 * delegates to bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.workout.femalefitness.R;

/**
 * Binds a reminder row: its time, days, on/off switch and delete button.
 */
public final class ListItemNotificationBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView txtTimeFit;

  @NonNull
  public final TextView txtDatesFit;

  /**
   * This is the platform android.widget.Switch; the layout's view with this ID must be that type
   * or a subclass.
   */
  @NonNull
  public final Switch swchNotificationEnabledFit;

  @NonNull
  public final ImageButton btnDeleteFit;

  private ListItemNotificationBinding(@NonNull LinearLayout rootView, @NonNull TextView txtTimeFit, @NonNull TextView txtDatesFit, @NonNull Switch swchNotificationEnabledFit, @NonNull ImageButton btnDeleteFit) {
    this.rootView = rootView;
    this.txtTimeFit = txtTimeFit;
    this.txtDatesFit = txtDatesFit;
    this.swchNotificationEnabledFit = swchNotificationEnabledFit;
    this.btnDeleteFit = btnDeleteFit;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the returned view is the row; attaching, when asked for,
    // happens next and needs a non-null parent.
    View root = inflater.inflate(R.layout.list_item_notification_fit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemNotificationBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup assigns id before searching, so a break leaves id pointing at the missing view.
    missingId: {
      id = R.id.txt_time_fit;
      TextView txtTimeFit = ViewBindings.findChildViewById(rootView, id);
      if (txtTimeFit == null) {
        break missingId;
      }

      id = R.id.txt_dates_fit;
      TextView txtDatesFit = ViewBindings.findChildViewById(rootView, id);
      if (txtDatesFit == null) {
        break missingId;
      }

      id = R.id.swch_notification_enabled_fit;
      // findChildViewById is generic, so a view of another class under this ID fails with
      // ClassCastException at this assignment rather than returning null.
      Switch swchNotificationEnabledFit = ViewBindings.findChildViewById(rootView, id);
      if (swchNotificationEnabledFit == null) {
        break missingId;
      }

      id = R.id.btn_delete_fit;
      ImageButton btnDeleteFit = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteFit == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new ListItemNotificationBinding((LinearLayout) rootView, txtTimeFit, txtDatesFit, swchNotificationEnabledFit, btnDeleteFit);
    }
    // The full resource name, in "package:id/name" form, is resolved only on this failure path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

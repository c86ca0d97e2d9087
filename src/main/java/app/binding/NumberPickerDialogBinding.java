/*
 * Inflates the number-picker dialog layout into a LinearLayout root and exposes its single
 * scrollable picker. inflate leaves all lookups to bind, which throws if the picker is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.michaelmuenzer.android.scrollablennumberpicker.ScrollableNumberPicker;
import com.workout.femalefitness.R;

public final class NumberPickerDialogBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ScrollableNumberPicker numberPicker;

  private NumberPickerDialogBinding(@NonNull LinearLayout rootView,
      @NonNull ScrollableNumberPicker numberPicker) {
    this.rootView = rootView;
    this.numberPicker = numberPicker;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NumberPickerDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation; the following check adds the view to parent only on request.
    View root = inflater.inflate(R.layout.dialog_view_number_picker_fit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NumberPickerDialogBinding bind(@NonNull View rootView) {
    // Looks up the required child; if it is missing, it is reported by its resource name.
    int id;
    missingId: {
      // The exercise-picker layout uses the same id; each bind searches only its own root, so they
      // do not interfere.
      id = R.id.number_picker_horizontal_fit;
      ScrollableNumberPicker numberPicker = ViewBindings.findChildViewById(rootView, id);
      if (numberPicker == null) {
        break missingId;
      }

      // Fails with ClassCastException if the root is not a LinearLayout.
      return new NumberPickerDialogBinding((LinearLayout) rootView, numberPicker);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

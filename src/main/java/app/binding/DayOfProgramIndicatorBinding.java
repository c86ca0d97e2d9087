/*
 * Binds a two-view day indicator, a background image and a day-number label, by inflating its
 * layout directly into a required parent. Because the children become the parent's own, bind runs
 * on the parent itself and looks up both views beneath it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.workout.femalefitness.R;

import java.util.Objects;

public final class DayOfProgramIndicatorBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView imgBackground;

  @NonNull
  public final TextView txtDayNumber;

  private DayOfProgramIndicatorBinding(@NonNull View rootView, @NonNull ImageView imgBackground,
      @NonNull TextView txtDayNumber) {
    this.rootView = rootView;
    this.imgBackground = imgBackground;
    this.txtDayNumber = txtDayNumber;
  }

  @NonNull
  public static DayOfProgramIndicatorBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent stops here with a NullPointerException whose message is "parent", before
    // anything is inflated.
    Objects.requireNonNull(parent, "parent");
    // With no attach flag, the inflated content is added to parent, so parent also serves as the
    // root for bind.
    inflater.inflate(R.layout.view_day_of_program_indicator_fit, parent);
    return bind(parent);
  }

  @NonNull
  public static DayOfProgramIndicatorBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first missing one is reported by its resource name.
    int id;
    // img_background_fit is checked first, so if both views are absent only that id appears in the
    // exception.
    missingId: {
      id = R.id.img_background_fit;
      ImageView imgBackground = ViewBindings.findChildViewById(rootView, id);
      if (imgBackground == null) {
        break missingId;
      }

      id = R.id.txt_day_number_fit;
      TextView txtDayNumber = ViewBindings.findChildViewById(rootView, id);
      if (txtDayNumber == null) {
        break missingId;
      }

      // The stored root is the caller's parent, not a view created by this class.
      return new DayOfProgramIndicatorBinding((View) rootView, imgBackground, txtDayNumber);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

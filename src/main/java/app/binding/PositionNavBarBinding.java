/*
 * Wraps an already inflated navigation bar holding next and previous buttons and a position text.
 * bind is the only way to get an instance. It requires all three views beneath the given root and
 * otherwise throws, naming the first id it could not find.
 */
package app.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBindings;

import com.workout.femalefitness.R;

public final class PositionNavBarBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageButton btnNextFit;

  @NonNull
  public final ImageButton btnPreviousFit;

  @NonNull
  public final TextView txtPositionFit;

  private PositionNavBarBinding(@NonNull View rootView, @NonNull ImageButton btnNextFit,
      @NonNull ImageButton btnPreviousFit, @NonNull TextView txtPositionFit) {
    this.rootView = rootView;
    this.btnNextFit = btnNextFit;
    this.btnPreviousFit = btnPreviousFit;
    this.txtPositionFit = txtPositionFit;
  }

  /**
   * Lookup order is next, previous, then the position text, so if both buttons are missing only
   * btn_next_fit is reported, because the search stops there.
   */
  @NonNull
  public static PositionNavBarBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.btn_next_fit;
      ImageButton btnNextFit = ViewBindings.findChildViewById(rootView, id);
      if (btnNextFit == null) {
        break missingId;
      }

      id = R.id.btn_previous_fit;
      ImageButton btnPreviousFit = ViewBindings.findChildViewById(rootView, id);
      if (btnPreviousFit == null) {
        break missingId;
      }

      id = R.id.txt_position_fit;
      TextView txtPositionFit = ViewBindings.findChildViewById(rootView, id);
      if (txtPositionFit == null) {
        break missingId;
      }

      // The root is stored as a plain View with no cast, so any view type can host the bar.
      return new PositionNavBarBinding(rootView, btnNextFit, btnPreviousFit, txtPositionFit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds a stats layout rooted in a ConstraintLayout: two icons and four text views are looked up
 * by id beneath the given root. bind checks each id in turn and builds the binding only when all
 * six are found. Otherwise it throws a NullPointerException whose message carries the resource
 * name of the first id that failed.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.workout.femalefitness.R;

public final class ExerciseStatsBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView caloriesIcon;

  @NonNull
  public final ImageView durationIcon;

  @NonNull
  public final TextView amountText;

  @NonNull
  public final TextView caloriesText;

  @NonNull
  public final TextView durationText;

  @NonNull
  public final TextView weekText;

  private ExerciseStatsBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView caloriesIcon,
      @NonNull ImageView durationIcon, @NonNull TextView amountText, @NonNull TextView caloriesText,
      @NonNull TextView durationText, @NonNull TextView weekText) {
    this.rootView = rootView;
    this.caloriesIcon = caloriesIcon;
    this.durationIcon = durationIcon;
    this.amountText = amountText;
    this.caloriesText = caloriesText;
    this.durationText = durationText;
    this.weekText = weekText;
  }

  @NonNull
  public static ExerciseStatsBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id and is reported if that view is missing.
    int id;
    missingId: {
      // The order matters for errors: with txt_amount_fit and txt_week_fit both absent, the third
      // lookup fails first and txt_amount_fit is named, and the week lookup never runs.
      id = R.id.img_calories_fit;
      ImageView caloriesIcon = ViewBindings.findChildViewById(rootView, id);
      if (caloriesIcon == null) {
        break missingId;
      }

      id = R.id.img_duration_fit;
      ImageView durationIcon = ViewBindings.findChildViewById(rootView, id);
      if (durationIcon == null) {
        break missingId;
      }

      id = R.id.txt_amount_fit;
      // The found view is assigned to a TextView with no check, so a view of another type under
      // this id throws ClassCastException here rather than the missing-view error.
      TextView amountText = ViewBindings.findChildViewById(rootView, id);
      if (amountText == null) {
        break missingId;
      }

      id = R.id.txt_calories_fit;
      TextView caloriesText = ViewBindings.findChildViewById(rootView, id);
      if (caloriesText == null) {
        break missingId;
      }

      id = R.id.txt_duration_fit;
      TextView durationText = ViewBindings.findChildViewById(rootView, id);
      if (durationText == null) {
        break missingId;
      }

      id = R.id.txt_week_fit;
      TextView weekText = ViewBindings.findChildViewById(rootView, id);
      if (weekText == null) {
        break missingId;
      }

      // Every argument is non-null at this point, which is what backs the @NonNull on the public
      // fields.
      return new ExerciseStatsBinding((ConstraintLayout) rootView, caloriesIcon, durationIcon,
          amountText, caloriesText, durationText, weekText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the arrow, preview image, name and repetition count views of an exercise list item to
 * typed public fields. Only bind is provided, so the caller must inflate the item layout itself
 * and pass its root. bind looks the four IDs up in order under that root and throws on the first
 * one that is absent.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.workout.femalefitness.R;

public final class ExerciseItemBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView imgOpenArrow;

  @NonNull
  public final ImageView imgPreview;

  @NonNull
  public final TextView txtName;

  @NonNull
  public final TextView txtRepetitions;

  private ExerciseItemBinding(@NonNull View rootView, @NonNull ImageView imgOpenArrow,
      @NonNull ImageView imgPreview, @NonNull TextView txtName,
      @NonNull TextView txtRepetitions) {
    this.rootView = rootView;
    this.imgOpenArrow = imgOpenArrow;
    this.imgPreview = imgPreview;
    this.txtName = txtName;
    this.txtRepetitions = txtRepetitions;
  }

  @NonNull
  public static ExerciseItemBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this labeled block skips the constructor; id then still holds the last ID
    // tried, which is the missing one.
    missingId: {
      id = R.id.img_open_arrow;
      ImageView imgOpenArrow = ViewBindings.findChildViewById(rootView, id);
      if (imgOpenArrow == null) {
        break missingId;
      }

      id = R.id.img_preview_fit;
      ImageView imgPreview = ViewBindings.findChildViewById(rootView, id);
      if (imgPreview == null) {
        break missingId;
      }

      id = R.id.txt_name_fit;
      TextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.txt_number_of_repetitions_fit;
      TextView txtRepetitions = ViewBindings.findChildViewById(rootView, id);
      if (txtRepetitions == null) {
        break missingId;
      }

      return new ExerciseItemBinding(rootView, imgOpenArrow, imgPreview, txtName, txtRepetitions);
    }
    // For example, if txt_name_fit is absent the message names that entry, and the later
    // repetitions lookup is never attempted.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

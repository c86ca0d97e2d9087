/*
 * Holds direct references to the eight child views of the exercise-picker layout, so callers do
 * not have to look them up again. The layout is inflated straight into a caller-supplied parent.
 * bind then resolves each child by id beneath that parent and stops at the first one it cannot
 * find. A successful bind gives an immutable holder whose public fields are all non-null; a failed
 * bind throws instead of returning a partial result.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.michaelmuenzer.android.scrollablennumberpicker.ScrollableNumberPicker;
import com.workout.femalefitness.R;

import java.util.Objects;

import lib.kingja.switchbutton.SwitchMultiButton;

public final class AddingExercisePickerBinding {
  /**
   * The parent that the layout was merged into, not a separately inflated root.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final Button btnAdd;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final ImageButton btnPlayVideo;

  @NonNull
  public final ImageView imgPreview;

  @NonNull
  public final ScrollableNumberPicker numberPicker;

  @NonNull
  public final SwitchMultiButton switchExerciseType;

  @NonNull
  public final TextView txtDescription;

  @NonNull
  public final TextView txtExerciseName;

  private AddingExercisePickerBinding(@NonNull View rootView, @NonNull Button btnAdd,
      @NonNull Button btnCancel, @NonNull ImageButton btnPlayVideo, @NonNull ImageView imgPreview,
      @NonNull ScrollableNumberPicker numberPicker, @NonNull SwitchMultiButton switchExerciseType,
      @NonNull TextView txtDescription, @NonNull TextView txtExerciseName) {
    this.rootView = rootView;
    this.btnAdd = btnAdd;
    this.btnCancel = btnCancel;
    this.btnPlayVideo = btnPlayVideo;
    this.imgPreview = imgPreview;
    this.numberPicker = numberPicker;
    this.switchExerciseType = switchExerciseType;
    this.txtDescription = txtDescription;
    this.txtExerciseName = txtExerciseName;
  }

  @NonNull
  public static AddingExercisePickerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails fast with a NullPointerException whose message is "parent", because a merged layout
    // has no other place to go.
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate attaches the inflated children directly to parent, which is why
    // parent itself is handed to bind below.
    inflater.inflate(R.layout.view_adding_exercise_picker_fit, parent);
    return bind(parent);
  }

  @NonNull
  public static AddingExercisePickerBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first missing one is reported by its resource name.
    int id;
    // id is assigned before each lookup, so after any break out of this block it still holds the
    // id that was not found.
    missingId: {
      id = R.id.btn_add_fit;
      Button btnAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnAdd == null) {
        break missingId;
      }

      // Another layout uses the same id; the lookup only searches under rootView, so the two do
      // not clash.
      id = R.id.btn_cancel_fit;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_play_video_fit;
      ImageButton btnPlayVideo = ViewBindings.findChildViewById(rootView, id);
      if (btnPlayVideo == null) {
        break missingId;
      }

      id = R.id.img_preview_fit;
      ImageView imgPreview = ViewBindings.findChildViewById(rootView, id);
      if (imgPreview == null) {
        break missingId;
      }

      id = R.id.number_picker_horizontal_fit;
      ScrollableNumberPicker numberPicker = ViewBindings.findChildViewById(rootView, id);
      if (numberPicker == null) {
        break missingId;
      }

      id = R.id.switch_exercise_type;
      SwitchMultiButton switchExerciseType = ViewBindings.findChildViewById(rootView, id);
      if (switchExerciseType == null) {
        break missingId;
      }

      id = R.id.txt_description_fit;
      TextView txtDescription = ViewBindings.findChildViewById(rootView, id);
      if (txtDescription == null) {
        break missingId;
      }

      id = R.id.txt_exercise_name_fit;
      TextView txtExerciseName = ViewBindings.findChildViewById(rootView, id);
      if (txtExerciseName == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded, so every field passed here is non-null.
      return new AddingExercisePickerBinding((View) rootView, btnAdd, btnCancel, btnPlayVideo,
          imgPreview, numberPicker, switchExerciseType, txtDescription, txtExerciseName);
    }
    // Example: if btn_add_fit is found but btn_cancel_fit is not, id still holds
    // R.id.btn_cancel_fit and the message ends with its full name in package:id/btn_cancel_fit
    // form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

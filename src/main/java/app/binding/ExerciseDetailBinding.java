/*
 * Gives typed access to the six child views of an exercise detail layout that the caller has
 * already inflated. The only entry point is bind. It looks each view up under the given root in a
 * fixed order and passes them all to the private constructor, so a binding exists only when every
 * view was found. Nothing here inflates a layout or hands the stored root back out.
 */
package app.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBindings;

import com.workout.femalefitness.R;

import workout.fitness.health.views.ViewNextPreviousBar_Fitness;

public final class ExerciseDetailBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageButton btnPlayVideoFit;

  @NonNull
  public final ImageView imgPreviewFit;

  @NonNull
  public final ViewNextPreviousBar_Fitness positionSelectionBar;

  @NonNull
  public final TextView txtDescriptionFit;

  @NonNull
  public final TextView txtExerciseNameFit;

  @NonNull
  public final LinearLayout viewNextBackBarFit;

  private ExerciseDetailBinding(@NonNull View rootView, @NonNull ImageButton btnPlayVideoFit,
      @NonNull ImageView imgPreviewFit, @NonNull ViewNextPreviousBar_Fitness positionSelectionBar,
      @NonNull TextView txtDescriptionFit, @NonNull TextView txtExerciseNameFit,
      @NonNull LinearLayout viewNextBackBarFit) {
    this.rootView = rootView;
    this.btnPlayVideoFit = btnPlayVideoFit;
    this.imgPreviewFit = imgPreviewFit;
    this.positionSelectionBar = positionSelectionBar;
    this.txtDescriptionFit = txtDescriptionFit;
    this.txtExerciseNameFit = txtExerciseNameFit;
    this.viewNextBackBarFit = viewNextBackBarFit;
  }

  /**
   * Each step writes the id into id before searching, so a null lookup breaks out of the labeled
   * block with id still naming that view. For example, if the play button is found but
   * img_preview_fit is not, id holds R.id.img_preview_fit, and that id's resource name ends up in
   * the exception message.
   */
  @NonNull
  public static ExerciseDetailBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.btn_play_video_fit;
      ImageButton btnPlayVideoFit = ViewBindings.findChildViewById(rootView, id);
      if (btnPlayVideoFit == null) {
        break missingId;
      }

      id = R.id.img_preview_fit;
      ImageView imgPreviewFit = ViewBindings.findChildViewById(rootView, id);
      if (imgPreviewFit == null) {
        break missingId;
      }

      id = R.id.position_selection_bar;
      // The generic lookup is cast to the custom bar type by this assignment, so a view of another
      // class under this id throws ClassCastException instead of reaching the missing-view path.
      ViewNextPreviousBar_Fitness positionSelectionBar =
          ViewBindings.findChildViewById(rootView, id);
      if (positionSelectionBar == null) {
        break missingId;
      }

      id = R.id.txt_description_fit;
      TextView txtDescriptionFit = ViewBindings.findChildViewById(rootView, id);
      if (txtDescriptionFit == null) {
        break missingId;
      }

      id = R.id.txt_exercise_name_fit;
      TextView txtExerciseNameFit = ViewBindings.findChildViewById(rootView, id);
      if (txtExerciseNameFit == null) {
        break missingId;
      }

      id = R.id.view_next_back_bar_fit;
      LinearLayout viewNextBackBarFit = ViewBindings.findChildViewById(rootView, id);
      if (viewNextBackBarFit == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed, which is what keeps every public field
      // non-null as annotated.
      return new ExerciseDetailBinding(rootView, btnPlayVideoFit, imgPreviewFit,
          positionSelectionBar, txtDescriptionFit, txtExerciseNameFit, viewNextBackBarFit);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message, and it
    // runs only on the failure path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to the six views of list_item_workout_fit. inflate builds the row and
 * delegates to bind. bind resolves each child ID in sequence and returns a binding only once every
 * view exists. A missing view aborts at that point with a NullPointerException naming the
 * resource. WorkoutBlocksAdapter creates rows this way and keeps the binding in its
 * WorkoutViewHolder.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.workout.femalefitness.R;

import androidx.constraintlayout.widget.ConstraintLayout;
import workout.fitness.health.views.ViewLevelIndicator_Fitness;

/**
 * Binds a workout row of the catalogue.
 */
public final class ItemWorkoutBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgArtFit;

  @NonNull
  public final TextView txtTitleFit;

  /**
   * bind still requires txt_last_time to exist, although WorkoutBlocksAdapter sets this view to
   * GONE when it builds each holder.
   */
  @NonNull
  public final TextView txtLastTime;

  /**
   * The adapter writes calories, duration, both combined, or nothing here, depending on which of
   * the two values are non-zero.
   */
  @NonNull
  public final TextView txtParams;

  @NonNull
  public final ImageView imgPremiumFit;

  /**
   * The adapter sets this view's level from the plan's difficultyLevel.
   */
  @NonNull
  public final ViewLevelIndicator_Fitness levelIndicatorFit;

  private ItemWorkoutBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imgArtFit, @NonNull TextView txtTitleFit, @NonNull TextView txtLastTime, @NonNull TextView txtParams, @NonNull ImageView imgPremiumFit, @NonNull ViewLevelIndicator_Fitness levelIndicatorFit) {
    this.rootView = rootView;
    this.imgArtFit = imgArtFit;
    this.txtTitleFit = txtTitleFit;
    this.txtLastTime = txtLastTime;
    this.txtParams = txtParams;
    this.imgPremiumFit = imgPremiumFit;
    this.levelIndicatorFit = levelIndicatorFit;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWorkoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false means the value passed on to bind is the row root, whichever way
    // attachToParent is set.
    View root = inflater.inflate(R.layout.list_item_workout_fit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWorkoutBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup jumps out of this block while id still names the view that was not found.
    missingId: {
      id = R.id.img_art_fit;
      ImageView imgArtFit = ViewBindings.findChildViewById(rootView, id);
      if (imgArtFit == null) {
        break missingId;
      }

      id = R.id.txt_title_fit;
      TextView txtTitleFit = ViewBindings.findChildViewById(rootView, id);
      if (txtTitleFit == null) {
        break missingId;
      }

      id = R.id.txt_last_time;
      TextView txtLastTime = ViewBindings.findChildViewById(rootView, id);
      if (txtLastTime == null) {
        break missingId;
      }

      id = R.id.txt_params;
      TextView txtParams = ViewBindings.findChildViewById(rootView, id);
      if (txtParams == null) {
        break missingId;
      }

      id = R.id.img_premium_fit;
      ImageView imgPremiumFit = ViewBindings.findChildViewById(rootView, id);
      if (imgPremiumFit == null) {
        break missingId;
      }

      id = R.id.level_indicator_fit;
      ViewLevelIndicator_Fitness levelIndicatorFit = ViewBindings.findChildViewById(rootView, id);
      if (levelIndicatorFit == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout.
      return new ItemWorkoutBinding((ConstraintLayout) rootView, imgArtFit, txtTitleFit, txtLastTime, txtParams, imgPremiumFit, levelIndicatorFit);
    }
    // The resource name is resolved only on failure, so a successful bind does no string work.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

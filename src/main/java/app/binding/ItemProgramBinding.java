/*
 * Holds typed references to the five views of list_item_program_fit: artwork, title, program name,
 * premium icon and days-left progress. bind checks them in that order and stops at the first
 * missing one with a NullPointerException naming its resource. WorkoutBlocksAdapter inflates this
 * binding and then binds the same root again inside ProgramViewHolder, which repeats the five
 * lookups on an already valid row.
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
import workout.fitness.health.views.ViewDaysLeftProgress_Fitness;

/**
 * Binds a program row of the catalogue.
 */
public final class ItemProgramBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgArtFit;

  @NonNull
  public final TextView txtTitleFit;

  @NonNull
  public final TextView txtProgramNameFit;

  /**
   * WorkoutBlocksAdapter tints this icon gold and shows it only for premium plans.
   */
  @NonNull
  public final ImageView imgPremiumFit;

  /**
   * The adapter fills this view with the stored progress for the plan name, or 0 when none is
   * stored, against ProgramDataHolder's total day count.
   */
  @NonNull
  public final ViewDaysLeftProgress_Fitness viewDaysLeftProgressFit;

  private ItemProgramBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imgArtFit, @NonNull TextView txtTitleFit, @NonNull TextView txtProgramNameFit, @NonNull ImageView imgPremiumFit, @NonNull ViewDaysLeftProgress_Fitness viewDaysLeftProgressFit) {
    this.rootView = rootView;
    this.imgArtFit = imgArtFit;
    this.txtTitleFit = txtTitleFit;
    this.txtProgramNameFit = txtProgramNameFit;
    this.imgPremiumFit = imgPremiumFit;
    this.viewDaysLeftProgressFit = viewDaysLeftProgressFit;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProgramBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is not attached during inflation, so inflate returns the row rather than the
    // parent.
    View root = inflater.inflate(R.layout.list_item_program_fit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProgramBinding bind(@NonNull View rootView) {
    int id;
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

      id = R.id.txt_program_name_fit;
      TextView txtProgramNameFit = ViewBindings.findChildViewById(rootView, id);
      if (txtProgramNameFit == null) {
        break missingId;
      }

      id = R.id.img_premium_fit;
      ImageView imgPremiumFit = ViewBindings.findChildViewById(rootView, id);
      if (imgPremiumFit == null) {
        break missingId;
      }

      id = R.id.view_days_left_progress_fit;
      ViewDaysLeftProgress_Fitness viewDaysLeftProgressFit = ViewBindings.findChildViewById(rootView, id);
      if (viewDaysLeftProgressFit == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; the cast throws ClassCastException for any other
      // root.
      return new ItemProgramBinding((ConstraintLayout) rootView, imgArtFit, txtTitleFit, txtProgramNameFit, imgPremiumFit, viewDaysLeftProgressFit);
    }
    // getResourceName returns the full "package:id/name" form, so the message identifies the exact
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

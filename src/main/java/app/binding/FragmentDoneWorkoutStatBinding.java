/*
 * Binds the finished-workout screen's do-again and share buttons, logo image, logo card and stats
 * view to typed public fields. inflate inflates the layout without attaching, adds it to the
 * parent only when asked, and binds the new root. bind finds the five IDs in order, throws on the
 * first absent one, and casts the root to LinearLayout for getRoot.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;

import com.workout.femalefitness.R;

import workout.fitness.health.views.ViewDoneWorkoutStats_Fitness;

public final class FragmentDoneWorkoutStatBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnDoAgain;

  @NonNull
  public final Button btnShare;

  @NonNull
  public final ImageView imgLogo;

  @NonNull
  public final CardView logoCardview;

  @NonNull
  public final ViewDoneWorkoutStats_Fitness viewStats;

  private FragmentDoneWorkoutStatBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnDoAgain, @NonNull Button btnShare, @NonNull ImageView imgLogo,
      @NonNull CardView logoCardview, @NonNull ViewDoneWorkoutStats_Fitness viewStats) {
    this.rootView = rootView;
    this.btnDoAgain = btnDoAgain;
    this.btnShare = btnShare;
    this.imgLogo = imgLogo;
    this.logoCardview = logoCardview;
    this.viewStats = viewStats;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDoneWorkoutStatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters during inflation even when the view is not attached to
    // it.
    View root = inflater.inflate(R.layout.fragment_done_workout_stat_fit, parent, false);
    // A true flag requires a non-null parent because addView is invoked on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDoneWorkoutStatBinding bind(@NonNull View rootView) {
    int id;
    // A break here carries id, the ID that was just searched and came back null, down to the
    // exception.
    missingId: {
      id = R.id.btn_do_again_fit;
      Button btnDoAgain = ViewBindings.findChildViewById(rootView, id);
      if (btnDoAgain == null) {
        break missingId;
      }

      id = R.id.btn_share_fit;
      Button btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.img_logo_fit;
      ImageView imgLogo = ViewBindings.findChildViewById(rootView, id);
      if (imgLogo == null) {
        break missingId;
      }

      id = R.id.logo_cardview_fit;
      CardView logoCardview = ViewBindings.findChildViewById(rootView, id);
      if (logoCardview == null) {
        break missingId;
      }

      id = R.id.view_stats_fit;
      ViewDoneWorkoutStats_Fitness viewStats = ViewBindings.findChildViewById(rootView, id);
      if (viewStats == null) {
        break missingId;
      }

      // The root is cast only after all five views are found; a root that is not a LinearLayout
      // fails with ClassCastException.
      return new FragmentDoneWorkoutStatBinding((LinearLayout) rootView, btnDoAgain, btnShare,
          imgLogo, logoCardview, viewStats);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Inflates the body-parameters screen layout and exposes its picker view, back button and toolbar
 * as typed, non-null fields. Both inflate paths end in bind, which checks each child in a fixed
 * order and throws on the first one that is absent, so any binding that is returned is complete.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.workout.femalefitness.R;

import workout.fitness.health.views.BodyParamsPicker_Fitness;

public final class BodyParamsFragmentBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BodyParamsPicker_Fitness bodyParamsView;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final Toolbar toolbar;

  private BodyParamsFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull BodyParamsPicker_Fitness bodyParamsView, @NonNull ImageButton btnBack,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.bodyParamsView = bodyParamsView;
    this.btnBack = btnBack;
    this.toolbar = toolbar;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BodyParamsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot set to false, parent can supply layout parameters without the view being
    // added to it yet; the add happens below only on request.
    View root = inflater.inflate(R.layout.fragment_body_params_fit, parent, false);
    if (attachToParent) {
      // If attachToParent is true and parent is null, this throws a NullPointerException, so
      // parent may be null only when the flag is false.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BodyParamsFragmentBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first missing one is reported by its resource name.
    int id;
    // id tracks the lookup in progress, so the code after the block can name whichever view was
    // absent.
    missingId: {
      id = R.id.body_params_view_fit;
      BodyParamsPicker_Fitness bodyParamsView = ViewBindings.findChildViewById(rootView, id);
      if (bodyParamsView == null) {
        break missingId;
      }

      id = R.id.btn_back_fit;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.toolbar_body_params;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a ConstraintLayout, even when all
      // three children exist.
      return new BodyParamsFragmentBinding((ConstraintLayout) rootView, bodyParamsView, btnBack,
          toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

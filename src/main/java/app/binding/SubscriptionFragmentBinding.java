/*
 * Binds the views of a subscription screen under a ConstraintLayout root: a back button, a start
 * button, a list, two subscription picker buttons of the same custom type and two texts. inflate
 * builds the layout detached, attaches it only when attachToParent is true, and hands the root to
 * bind. bind resolves seven ids in a fixed order and constructs the binding only when all are
 * present, so the public fields are never null once an instance exists.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;

import com.workout.femalefitness.R;

import workout.fitness.health.views.ViewSubscriptionPickerButton_Fitness;

public final class SubscriptionFragmentBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnBackFit;

  @NonNull
  public final Button btnStartFit;

  @NonNull
  public final RecyclerView recyclerSubscriptionPluses;

  /**
   * The annual and trial pickers share one view class and are told apart only by id, so swapping
   * those ids in the layout swaps the fields without any error.
   */
  @NonNull
  public final ViewSubscriptionPickerButton_Fitness subscriptionPickerAnnualFit;

  @NonNull
  public final ViewSubscriptionPickerButton_Fitness subscriptionPickerTrial;

  @NonNull
  public final TextView txtMotivationFitText;

  @NonNull
  public final TextView txtSubscriptionDescriptionFit;

  private SubscriptionFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton btnBackFit, @NonNull Button btnStartFit,
      @NonNull RecyclerView recyclerSubscriptionPluses,
      @NonNull ViewSubscriptionPickerButton_Fitness subscriptionPickerAnnualFit,
      @NonNull ViewSubscriptionPickerButton_Fitness subscriptionPickerTrial,
      @NonNull TextView txtMotivationFitText, @NonNull TextView txtSubscriptionDescriptionFit) {
    this.rootView = rootView;
    this.btnBackFit = btnBackFit;
    this.btnStartFit = btnStartFit;
    this.recyclerSubscriptionPluses = recyclerSubscriptionPluses;
    this.subscriptionPickerAnnualFit = subscriptionPickerAnnualFit;
    this.subscriptionPickerTrial = subscriptionPickerTrial;
    this.txtMotivationFitText = txtMotivationFitText;
    this.txtSubscriptionDescriptionFit = txtSubscriptionDescriptionFit;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubscriptionFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the new root for bind; addView then requires
    // parent to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_subscription_fit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubscriptionFragmentBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.btn_back_fit;
      ImageButton btnBackFit = ViewBindings.findChildViewById(rootView, id);
      if (btnBackFit == null) {
        break missingId;
      }

      // btn_start_fit is also the id name used by the my-workout binding, but each lookup searches
      // only below this root, so the two layouts do not interfere.
      id = R.id.btn_start_fit;
      Button btnStartFit = ViewBindings.findChildViewById(rootView, id);
      if (btnStartFit == null) {
        break missingId;
      }

      id = R.id.recycler_subscription_pluses;
      RecyclerView recyclerSubscriptionPluses =
          ViewBindings.findChildViewById(rootView, id);
      if (recyclerSubscriptionPluses == null) {
        break missingId;
      }

      // The picker type comes from the generic lookup through assignment, so a view of another
      // class under this id throws ClassCastException instead of reaching the missing-view path.
      id = R.id.subscription_picker_annual_fit;
      ViewSubscriptionPickerButton_Fitness subscriptionPickerAnnualFit =
          ViewBindings.findChildViewById(rootView, id);
      if (subscriptionPickerAnnualFit == null) {
        break missingId;
      }

      id = R.id.subscription_picker_trial;
      ViewSubscriptionPickerButton_Fitness subscriptionPickerTrial =
          ViewBindings.findChildViewById(rootView, id);
      if (subscriptionPickerTrial == null) {
        break missingId;
      }

      id = R.id.txt_motivation_fit_text;
      TextView txtMotivationFitText = ViewBindings.findChildViewById(rootView, id);
      if (txtMotivationFitText == null) {
        break missingId;
      }

      id = R.id.txt_subscription_description_fit;
      TextView txtSubscriptionDescriptionFit = ViewBindings.findChildViewById(rootView, id);
      if (txtSubscriptionDescriptionFit == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter order; because both pickers and both
      // texts share types, a swap here would still compile and silently mislabel the fields.
      return new SubscriptionFragmentBinding((ConstraintLayout) rootView, btnBackFit, btnStartFit,
          recyclerSubscriptionPluses, subscriptionPickerAnnualFit, subscriptionPickerTrial,
          txtMotivationFitText, txtSubscriptionDescriptionFit);
    }
    // For example, if the first six views exist and txt_subscription_description_fit does not, id
    // keeps that last value and the message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

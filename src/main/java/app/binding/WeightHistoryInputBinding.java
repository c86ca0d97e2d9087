/*
 * Binds a weight entry form under a ConstraintLayout root: a background panel, cancel and save
 * buttons, a date picker, a weight edit field and a weight label. inflate creates the layout
 * detached, optionally adds it to parent and then binds it; bind can also take a root inflated
 * elsewhere. bind resolves six ids in order and returns a binding only once every view is found,
 * otherwise throwing with the first absent id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import com.workout.femalefitness.R;

public final class WeightHistoryInputBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Filled from R.id.background_panel_fit and typed as a plain View, so any widget class under
   * that id is accepted.
   */
  @NonNull
  public final View backgroundPanel;

  @NonNull
  public final Button btnCancelFit;

  @NonNull
  public final Button btnSaveFit;

  @NonNull
  public final DatePicker datePickerFit;

  @NonNull
  public final EditText editWeightFit;

  @NonNull
  public final TextView txtWeightFit;

  private WeightHistoryInputBinding(@NonNull ConstraintLayout rootView,
      @NonNull View backgroundPanel, @NonNull Button btnCancelFit, @NonNull Button btnSaveFit,
      @NonNull DatePicker datePickerFit, @NonNull EditText editWeightFit,
      @NonNull TextView txtWeightFit) {
    this.rootView = rootView;
    this.backgroundPanel = backgroundPanel;
    this.btnCancelFit = btnCancelFit;
    this.btnSaveFit = btnSaveFit;
    this.datePickerFit = datePickerFit;
    this.editWeightFit = editWeightFit;
    this.txtWeightFit = txtWeightFit;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WeightHistoryInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent may be null only if attachToParent is false, since the attach step calls addView on
    // it directly.
    View root = inflater.inflate(R.layout.fragment_weight_history_input_fit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeightHistoryInputBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.background_panel_fit;
      View backgroundPanel = ViewBindings.findChildViewById(rootView, id);
      if (backgroundPanel == null) {
        break missingId;
      }

      // btn_cancel_fit is also an id in the notification schedule binding, but lookups stay within
      // this root, so the names do not clash.
      id = R.id.btn_cancel_fit;
      Button btnCancelFit = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelFit == null) {
        break missingId;
      }

      id = R.id.btn_save_fit;
      Button btnSaveFit = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveFit == null) {
        break missingId;
      }

      id = R.id.date_picker_fit;
      DatePicker datePickerFit = ViewBindings.findChildViewById(rootView, id);
      if (datePickerFit == null) {
        break missingId;
      }

      id = R.id.edit_weight_fit;
      // The EditText type is applied by assignment from the generic lookup, so a different view
      // class with this id throws ClassCastException rather than the missing-view exception.
      EditText editWeightFit = ViewBindings.findChildViewById(rootView, id);
      if (editWeightFit == null) {
        break missingId;
      }

      id = R.id.txt_weight_fit;
      TextView txtWeightFit = ViewBindings.findChildViewById(rootView, id);
      if (txtWeightFit == null) {
        break missingId;
      }

      // btnCancelFit and btnSaveFit share a type, so their order here must match the constructor
      // or the two buttons swap silently.
      return new WeightHistoryInputBinding((ConstraintLayout) rootView, backgroundPanel,
          btnCancelFit, btnSaveFit, datePickerFit, editWeightFit, txtWeightFit);
    }
    // If the panel and cancel button exist but btn_save_fit does not, id holds R.id.btn_save_fit
    // at this point and its resource name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

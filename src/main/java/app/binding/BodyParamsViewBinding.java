/*
 * Wraps the body-parameters input layout: height and weight text fields, an age number picker, two
 * radio buttons with their group, and three labels. inflate builds the layout from its resource
 * and passes the root to bind, which resolves the nine children in a fixed order. The first lookup
 * that returns null aborts the whole bind with a NullPointerException naming that id. Callers
 * therefore get either a binding with every field filled or no binding at all.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.github.stephenvinouze.materialnumberpickercore.MaterialNumberPicker;
import com.workout.femalefitness.R;

public final class BodyParamsViewBinding {
  /**
   * Root of the inflated layout; bind requires the view it is given to be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText edtHeight;

  @NonNull
  public final EditText edtWeight;

  @NonNull
  public final MaterialNumberPicker agePicker;

  @NonNull
  public final RadioButton radioFemale;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final RadioButton radioMale;

  @NonNull
  public final TextView txtAge;

  @NonNull
  public final TextView txtHeight;

  @NonNull
  public final TextView txtWeight;

  private BodyParamsViewBinding(@NonNull ConstraintLayout rootView, @NonNull EditText edtHeight,
      @NonNull EditText edtWeight, @NonNull MaterialNumberPicker agePicker,
      @NonNull RadioButton radioFemale, @NonNull RadioGroup radioGroup,
      @NonNull RadioButton radioMale, @NonNull TextView txtAge, @NonNull TextView txtHeight,
      @NonNull TextView txtWeight) {
    this.rootView = rootView;
    this.edtHeight = edtHeight;
    this.edtWeight = edtWeight;
    this.agePicker = agePicker;
    this.radioFemale = radioFemale;
    this.radioGroup = radioGroup;
    this.radioMale = radioMale;
    this.txtAge = txtAge;
    this.txtHeight = txtHeight;
    this.txtWeight = txtWeight;
  }

  @NonNull
  public static BodyParamsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used only for layout parameters here; attaching is decided by the flag on the next
    // line.
    View root = inflater.inflate(R.layout.view_body_params_fit, parent, false);
    if (attachToParent) {
      // Throws a NullPointerException when attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BodyParamsViewBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first missing one is reported by its resource name.
    int id;
    // The order of the lookups decides which id is reported when several are absent: if both
    // edit_weight_fit and txt_age_fit are missing, only edit_weight_fit is named.
    missingId: {
      id = R.id.edit_height_fit;
      EditText edtHeight = ViewBindings.findChildViewById(rootView, id);
      if (edtHeight == null) {
        break missingId;
      }

      id = R.id.edit_weight_fit;
      EditText edtWeight = ViewBindings.findChildViewById(rootView, id);
      if (edtWeight == null) {
        break missingId;
      }

      id = R.id.picker_age_fit;
      MaterialNumberPicker agePicker = ViewBindings.findChildViewById(rootView, id);
      if (agePicker == null) {
        break missingId;
      }

      id = R.id.radio_female_fit;
      RadioButton radioFemale = ViewBindings.findChildViewById(rootView, id);
      if (radioFemale == null) {
        break missingId;
      }

      id = R.id.radioGroup_fit;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.radio_male_fit;
      RadioButton radioMale = ViewBindings.findChildViewById(rootView, id);
      if (radioMale == null) {
        break missingId;
      }

      id = R.id.txt_age_fit;
      TextView txtAge = ViewBindings.findChildViewById(rootView, id);
      if (txtAge == null) {
        break missingId;
      }

      id = R.id.txt_height_fit;
      TextView txtHeight = ViewBindings.findChildViewById(rootView, id);
      if (txtHeight == null) {
        break missingId;
      }

      id = R.id.txt_weight_fit;
      TextView txtWeight = ViewBindings.findChildViewById(rootView, id);
      if (txtWeight == null) {
        break missingId;
      }

      // Reached only after all nine children were found; the cast still fails if the root is not a
      // ConstraintLayout.
      return new BodyParamsViewBinding((ConstraintLayout) rootView, edtHeight, edtWeight,
          agePicker, radioFemale, radioGroup, radioMale, txtAge, txtHeight, txtWeight);
    }
    // Turns the numeric id into its full resource name so the message reads like
    // package:id/txt_weight_fit rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

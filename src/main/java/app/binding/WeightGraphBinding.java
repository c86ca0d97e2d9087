/*
 * Binds a weight-history panel: an add button, a GraphView chart, and seven text views for
 * current, heaviest and lightest values with their labels. bind walks the nine ids in a fixed
 * sequence beneath the given root and throws a NullPointerException naming the first one not
 * found. The binding is built only when all nine resolve. No cast is applied to the root, so any
 * View that contains these ids can be bound.
 */
package app.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.jjoe64.graphview.GraphView;
import com.workout.femalefitness.R;

public final class WeightGraphBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageButton addWeightButton;

  /**
   * The view under the graph id must be a GraphView or a subclass; otherwise the assignment in
   * bind throws ClassCastException instead of the missing-view error.
   */
  @NonNull
  public final GraphView weightGraph;

  @NonNull
  public final TextView currentWeightText;

  @NonNull
  public final TextView heaviestWeightText;

  /**
   * Label and value text views are separate required lookups, so a layout that drops a label and
   * shows only the value fails to bind.
   */
  @NonNull
  public final TextView currentLabelText;

  @NonNull
  public final TextView heaviestLabelText;

  @NonNull
  public final TextView lightestLabelText;

  @NonNull
  public final TextView lightestWeightText;

  @NonNull
  public final TextView weightLabelText;

  private WeightGraphBinding(@NonNull View rootView, @NonNull ImageButton addWeightButton,
      @NonNull GraphView weightGraph, @NonNull TextView currentWeightText,
      @NonNull TextView heaviestWeightText, @NonNull TextView currentLabelText,
      @NonNull TextView heaviestLabelText, @NonNull TextView lightestLabelText,
      @NonNull TextView lightestWeightText, @NonNull TextView weightLabelText) {
    this.rootView = rootView;
    this.addWeightButton = addWeightButton;
    this.weightGraph = weightGraph;
    this.currentWeightText = currentWeightText;
    this.heaviestWeightText = heaviestWeightText;
    this.currentLabelText = currentLabelText;
    this.heaviestLabelText = heaviestLabelText;
    this.lightestLabelText = lightestLabelText;
    this.lightestWeightText = lightestWeightText;
    this.weightLabelText = weightLabelText;
  }

  @NonNull
  public static WeightGraphBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id and is reported if that view is missing.
    int id;
    missingId: {
      id = R.id.btn_add_weight_fit;
      ImageButton addWeightButton = ViewBindings.findChildViewById(rootView, id);
      if (addWeightButton == null) {
        break missingId;
      }

      // The graph and text lookups run only after the button is found, so an absent button is
      // reported even if the graph is missing too.
      id = R.id.graph;
      GraphView weightGraph = ViewBindings.findChildViewById(rootView, id);
      if (weightGraph == null) {
        break missingId;
      }

      id = R.id.txt_current_weight_fit;
      TextView currentWeightText = ViewBindings.findChildViewById(rootView, id);
      if (currentWeightText == null) {
        break missingId;
      }

      id = R.id.txt_heaviest_weight_fit;
      TextView heaviestWeightText = ViewBindings.findChildViewById(rootView, id);
      if (heaviestWeightText == null) {
        break missingId;
      }

      id = R.id.txt_label_current_fit;
      TextView currentLabelText = ViewBindings.findChildViewById(rootView, id);
      if (currentLabelText == null) {
        break missingId;
      }

      id = R.id.txt_label_heavies_fit;
      TextView heaviestLabelText = ViewBindings.findChildViewById(rootView, id);
      if (heaviestLabelText == null) {
        break missingId;
      }

      id = R.id.txt_label_lightest_fit;
      TextView lightestLabelText = ViewBindings.findChildViewById(rootView, id);
      if (lightestLabelText == null) {
        break missingId;
      }

      id = R.id.txt_lightest_weight_fit;
      TextView lightestWeightText = ViewBindings.findChildViewById(rootView, id);
      if (lightestWeightText == null) {
        break missingId;
      }

      id = R.id.txt_weight_label_fit;
      TextView weightLabelText = ViewBindings.findChildViewById(rootView, id);
      if (weightLabelText == null) {
        break missingId;
      }

      // The nine views reach the constructor in lookup order, with labels and values interleaved
      // as the ids sort. Several arguments share the TextView type, so a reordering here would
      // compile but swap fields.
      return new WeightGraphBinding(rootView, addWeightButton, weightGraph, currentWeightText,
          heaviestWeightText, currentLabelText, heaviestLabelText, lightestLabelText,
          lightestWeightText, weightLabelText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

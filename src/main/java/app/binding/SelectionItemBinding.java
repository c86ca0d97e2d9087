/*
 * Binds a selection row made of an icon and a description text. bind needs both ids beneath the
 * given root and accepts a root of any View type, because no cast is applied to it.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.workout.femalefitness.R;

public final class SelectionItemBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView selectionIcon;

  @NonNull
  public final TextView descriptionText;

  private SelectionItemBinding(@NonNull View rootView, @NonNull ImageView selectionIcon,
      @NonNull TextView descriptionText) {
    this.rootView = rootView;
    this.selectionIcon = selectionIcon;
    this.descriptionText = descriptionText;
  }

  @NonNull
  public static SelectionItemBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id and is reported if that view is missing.
    int id;
    missingId: {
      // The icon is checked first, so when both views are missing the error names
      // img_selection_icon_fit.
      id = R.id.img_selection_icon_fit;
      ImageView selectionIcon = ViewBindings.findChildViewById(rootView, id);
      if (selectionIcon == null) {
        break missingId;
      }

      id = R.id.txt_description_fit;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      // This line is reached only after both lookups succeed, so neither child argument is null.
      return new SelectionItemBinding(rootView, selectionIcon, descriptionText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds the views of one benefit row built from list_item_subscription_pluses_fit. inflate builds
 * the layout and hands its root to bind, which looks up the icon and the description by id and
 * keeps them with the root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.workout.femalefitness.R;

/**
 * Binds a row of the subscription's benefits.
 */
public final class SubscriptionPlusBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgIconFit;

  @NonNull
  public final TextView txtDescriptionFit;

  /**
   * Private, so every instance comes from bind, which has already checked that both views exist.
   */
  private SubscriptionPlusBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgIconFit, @NonNull TextView txtDescriptionFit) {
    this.rootView = rootView;
    this.imgIconFit = imgIconFit;
    this.txtDescriptionFit = txtDescriptionFit;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubscriptionPlusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachment off, so the layout params still come from parent while the add
    // below stays under attachToParent's control.
    View root = inflater.inflate(R.layout.list_item_subscription_pluses_fit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubscriptionPlusBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block with id still holding the missing view's id. The
    // return inside runs only when both views are found.
    missingId: {
      id = R.id.img_icon_fit;
      ImageView imgIconFit = ViewBindings.findChildViewById(rootView, id);
      if (imgIconFit == null) {
        break missingId;
      }

      id = R.id.txt_description_fit;
      TextView txtDescriptionFit = ViewBindings.findChildViewById(rootView, id);
      if (txtDescriptionFit == null) {
        break missingId;
      }

      // The root is cast here, so a root that is not a LinearLayout throws ClassCastException.
      return new SubscriptionPlusBinding((LinearLayout) rootView, imgIconFit, txtDescriptionFit);
    }
    // The message uses the resource name of the first missing id, for example the icon's name when
    // img_icon_fit is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

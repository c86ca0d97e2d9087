/*
 * Binds the splash layout's logo image and three text views (app name, loading text and tip)
 * beneath a RelativeLayout root. Both inflate overloads end in bind, which checks the four ids in
 * order and throws on the first one not found, so a returned binding has all four fields set.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.workout.femalefitness.R;

public final class SplashActivityBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgSplashLogo;

  @NonNull
  public final TextView txtAppName;

  @NonNull
  public final TextView txtLoading;

  @NonNull
  public final TextView txtTip;

  private SplashActivityBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imgSplashLogo,
      @NonNull TextView txtAppName, @NonNull TextView txtLoading, @NonNull TextView txtTip) {
    this.rootView = rootView;
    this.imgSplashLogo = imgSplashLogo;
    this.txtAppName = txtAppName;
    this.txtLoading = txtLoading;
    this.txtTip = txtTip;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SplashActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the root detached, with no parent and no parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SplashActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the add below happens at most once and only when requested.
    View root = inflater.inflate(R.layout.activity_splash_fit, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; otherwise a
      // NullPointerException is thrown here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SplashActivityBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first missing one is reported by its resource name.
    int id;
    // id is updated before each lookup, so after a break it still names the view that was missing.
    missingId: {
      id = R.id.img_splash_logo_fit;
      ImageView imgSplashLogo = ViewBindings.findChildViewById(rootView, id);
      if (imgSplashLogo == null) {
        break missingId;
      }

      id = R.id.txt_app_name_fit;
      TextView txtAppName = ViewBindings.findChildViewById(rootView, id);
      if (txtAppName == null) {
        break missingId;
      }

      id = R.id.txt_loading_fit;
      TextView txtLoading = ViewBindings.findChildViewById(rootView, id);
      if (txtLoading == null) {
        break missingId;
      }

      id = R.id.txt_tip_fit;
      TextView txtTip = ViewBindings.findChildViewById(rootView, id);
      if (txtTip == null) {
        break missingId;
      }

      // Reached only if all four lookups succeeded; the cast throws ClassCastException if the root
      // is not a RelativeLayout.
      return new SplashActivityBinding((RelativeLayout) rootView, imgSplashLogo, txtAppName,
          txtLoading, txtTip);
    }
    // Example: if the logo and app name are found but txt_loading_fit is not, the message names
    // txt_loading_fit, and txt_tip_fit is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

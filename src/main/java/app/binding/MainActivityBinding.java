/*
 * Binds the main screen layout: a banner view, a bottom navigation bar, a frame layout for
 * fragments, a loading panel and a progress bar, all under a RelativeLayout root. The one-argument
 * inflate is the parentless case of the three-argument one, and both finish in bind. bind resolves
 * the five children in order and either builds the binding or throws a NullPointerException naming
 * the first id that is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.appodeal.ads.BannerView;
import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.workout.femalefitness.R;

public final class MainActivityBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BannerView bannerView;

  @NonNull
  public final BottomNavigationBar bottomBar;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final LinearLayout loadingPanel;

  @NonNull
  public final ProgressBar progressBar;

  private MainActivityBinding(@NonNull RelativeLayout rootView, @NonNull BannerView bannerView,
      @NonNull BottomNavigationBar bottomBar, @NonNull FrameLayout fragmentContainer,
      @NonNull LinearLayout loadingPanel, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.bannerView = bannerView;
    this.bottomBar = bottomBar;
    this.fragmentContainer = fragmentContainer;
    this.loadingPanel = loadingPanel;
    this.progressBar = progressBar;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing null and false means the root is created detached and without parent layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters here; attaching is done separately so the same code
    // serves both values of the flag.
    View root = inflater.inflate(R.layout.activity_main_fit, parent, false);
    if (attachToParent) {
      // A true flag with a null parent throws a NullPointerException at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainActivityBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first missing one is reported by its resource name.
    int id;
    // The banner is looked up first, so a layout missing both the banner and the progress bar
    // reports only appodeal_banner_view.
    missingId: {
      id = R.id.appodeal_banner_view;
      BannerView bannerView = ViewBindings.findChildViewById(rootView, id);
      if (bannerView == null) {
        break missingId;
      }

      id = R.id.bottom_bar;
      BottomNavigationBar bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.fragment_container_fit;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.loading_panel;
      LinearLayout loadingPanel = ViewBindings.findChildViewById(rootView, id);
      if (loadingPanel == null) {
        break missingId;
      }

      id = R.id.progress_bar_fit;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // All five children were found; the cast still throws ClassCastException if the root is not
      // a RelativeLayout.
      return new MainActivityBinding((RelativeLayout) rootView, bannerView, bottomBar,
          fragmentContainer, loadingPanel, progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the three level images of a small indicator, either by inflating that layout straight into
 * a parent or by binding a view tree the caller supplies. inflate attaches the layout's contents
 * to parent and then calls bind on parent itself, so the stored root is the parent, not a view
 * created here. bind finds the images in a fixed order and builds the binding only when all three
 * exist.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBindings;

import com.workout.femalefitness.R;

import java.util.Objects;

public final class LevelIndicatorBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView imgEasyFit;

  @NonNull
  public final ImageView imgHardFit;

  @NonNull
  public final ImageView imgNormalFit;

  private LevelIndicatorBinding(@NonNull View rootView, @NonNull ImageView imgEasyFit,
      @NonNull ImageView imgHardFit, @NonNull ImageView imgNormalFit) {
    this.rootView = rootView;
    this.imgEasyFit = imgEasyFit;
    this.imgHardFit = imgHardFit;
    this.imgNormalFit = imgNormalFit;
  }

  /**
   * parent is required because the layout is always inflated into it, and requireNonNull fails
   * before any inflation happens.
   */
  @NonNull
  public static LevelIndicatorBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.view_level_indicator_fit, parent);
    // The value returned by inflate is ignored; bind receives parent, whose descendants now
    // include the inflated images.
    return bind(parent);
  }

  @NonNull
  public static LevelIndicatorBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.img_easy_fit;
      ImageView imgEasyFit = ViewBindings.findChildViewById(rootView, id);
      if (imgEasyFit == null) {
        break missingId;
      }

      id = R.id.img_hard_fit;
      ImageView imgHardFit = ViewBindings.findChildViewById(rootView, id);
      if (imgHardFit == null) {
        break missingId;
      }

      id = R.id.img_normal_fit;
      ImageView imgNormalFit = ViewBindings.findChildViewById(rootView, id);
      if (imgNormalFit == null) {
        break missingId;
      }

      // Built only once all three images are found; the lookup order decides which id the
      // exception names when several are absent.
      return new LevelIndicatorBinding(rootView, imgEasyFit, imgHardFit, imgNormalFit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

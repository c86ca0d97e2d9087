package bindingutil;

import android.view.View;

import androidx.annotation.IdRes;
import androidx.viewbinding.ViewBindings;

public final class ViewFinder {
  private ViewFinder() {}

  public static View findChildView(View root, @IdRes int id) {
    return ViewBindings.findChildViewById(root, id);
  }
}

// Stand-in for the support library's ViewCompat (not served here), the one call GraphView makes.
package android.support.v4.view;

import android.view.View;

public final class ViewCompat {
  private ViewCompat() {}

  public static void postInvalidateOnAnimation(View view) {
    view.postInvalidateOnAnimation();
  }
}

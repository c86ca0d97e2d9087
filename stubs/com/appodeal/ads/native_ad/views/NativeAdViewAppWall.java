// Stand-in for the Appodeal SDK's native ad view (not served here): a plain view where no ad ever
// loads.
package com.appodeal.ads.native_ad.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class NativeAdViewAppWall extends FrameLayout {
  public NativeAdViewAppWall(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}

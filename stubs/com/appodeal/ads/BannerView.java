// Stand-in for the Appodeal SDK's banner view (not served here): a plain view where no ad ever loads.
package com.appodeal.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class BannerView extends View {
  public BannerView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}

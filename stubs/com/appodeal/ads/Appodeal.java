// Stand-in for the Appodeal SDK (not served here): the calls the app makes. No ad ever loads.
package com.appodeal.ads;

import android.app.Activity;

public final class Appodeal {
  public static final int INTERSTITIAL = 3;
  public static final int BANNER_VIEW = 64;
  public static final int NATIVE = 512;

  private Appodeal() {}

  public static boolean isLoaded(int adTypes) {
    return false;
  }

  /** Shows nothing, as nothing is loaded; answers whether an ad was shown. */
  public static boolean show(Activity activity, int adTypes) {
    return false;
  }
}

/*
 * Stateless static helpers for screens: button enabling and tint, theme colors, visibility,
 * keyboard hiding, share and chooser intents, sound playback and RxJava disposal.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.Toast;

import com.workout.femalefitness.R;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class UiUtils {
    /**
     * setColorFilter tints the button's image, so the enabled and disabled states differ by color
     * as well as by input.
     */
    public static void enableButton(ImageButton imageButton, int mainColor) {
        imageButton.setEnabled(true);
        imageButton.setColorFilter(mainColor);
    }

    public static String assetUrl(String path) {
        return "file:///android_asset/" + path;
    }

    public static void startChooser(Activity activity, String hint, Intent intent) {
        Intent chooser = Intent.createChooser(intent, hint);
        // The original intent is checked rather than the chooser, since a chooser intent itself
        // always resolves; when no app matches, only a toast appears.
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(chooser);
        } else {
            Toast.makeText(activity, "You don't have app for this action", Toast.LENGTH_LONG).show();
        }
    }

    public static void disableButton(ImageButton imageButton, int disabledColor) {
        imageButton.setEnabled(false);
        imageButton.setColorFilter(disabledColor);
    }

    public static int getAccentColor(Context context) {
        return context.getResources().getColor(R.color.colorAccent);
    }

    public static int getPrimaryColor(Context context) {
        return context.getResources().getColor(R.color.colorPrimary);
    }

    /**
     * appId is the app's package name on Google Play.
     */
    public static String playStoreUrl(String appId) {
        return "https://play.google.com/store/apps/details?id=" + appId;
    }

    public static void hideKeyboard(Activity context) {
        InputMethodManager inputMethodManager =
                (InputMethodManager) context.
                        getSystemService(Activity.INPUT_METHOD_SERVICE);
        // When nothing has focus a new View is used, so getWindowToken is never called on null.
        View view = context.getCurrentFocus();
        if (view == null) {
            view = new View(context);
        }
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

    }

    /**
     * CompositeDisposable is also a Disposable, so both dispose helpers share this check and do
     * nothing for null or already disposed input.
     */
    public static boolean isNullOrDisposed(Disposable disposable) {
        return disposable == null || disposable.isDisposed();
    }



    /**
     * The caller's player is kept: a playing one is rewound and started again, so id is not used.
     * Any exception is only printed.
     */
    public static void playSound(MediaPlayer mp, Context context, int id) {
        try {
            if (mp.isPlaying()) {
                mp.seekTo(0);
            }
            mp.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void shareText(String text, Activity context) {
        if (context == null) return;
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        // The subject is fixed text; the chooser title comes from share_text.
        shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Subject Here");
        shareIntent.putExtra(Intent.EXTRA_TEXT, text);

        context.startActivity(Intent.createChooser(shareIntent, context.getResources().getString(R.string.share_text)));
    }

    public static void disposeSubscription(Disposable disposable) {
        if (!isNullOrDisposed(disposable)) {
            disposable.dispose();
        }
    }

    /**
     * A disposed composite also disposes anything added to it later.
     */
    public static void disposeComposite(CompositeDisposable disposable) {
        if (!isNullOrDisposed(disposable)) {
            disposable.dispose();
        }
    }

    /**
     * Picks enableButton or disableButton and passes the matching tint.
     */
    public static void setButtonState(Boolean state, ImageButton imgBtn, int enabledColor, int disabledColor) {
        if (state) enableButton(imgBtn, enabledColor);
        else disableButton(imgBtn, disabledColor);
    }

    /**
     * INVISIBLE keeps the view's layout space, while GONE in setVisibleOrGone below gives it up.
     */
    public static void setVisibleOrInvisible(View view, boolean isVisible) {
        if (isVisible) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.INVISIBLE);
        }
    }

    public static void setVisibleOrGone(View view, boolean isVisible) {
        if (isVisible) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }

}

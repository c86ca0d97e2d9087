// Stand-in for the LinearTimer library (not served here): a ring that fills as its timer runs.
package io.github.krtkush.lineartimer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws the ring as a stroked arc that starts at the top and sweeps clockwise by progress times
 * 360 degrees, shrunk so the stroke stays inside the view.
 */
public class LinearTimerView extends View {
  private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final RectF oval = new RectF();
  private float radius;
  private float progress;

  public LinearTimerView(Context context, AttributeSet attrs) {
    super(context, attrs);
    paint.setStyle(Paint.Style.STROKE);
    paint.setColor(Color.parseColor("#7B1FA2"));
    setCircleRadiusInDp(40);
    setStrokeWidthInDp(8);
  }

  public void setCircleRadiusInDp(int dp) {
    radius = dp * getResources().getDisplayMetrics().density;
    invalidate();
  }

  public void setStrokeWidthInDp(int dp) {
    paint.setStrokeWidth(dp * getResources().getDisplayMetrics().density);
    invalidate();
  }

  /** The part of the ring filled, 0..1. */
  void setProgress(float progress) {
    this.progress = progress;
    invalidate();
  }

  @Override
  protected void onDraw(Canvas canvas) {
    float cx = getWidth() / 2f;
    float cy = getHeight() / 2f;
    float r = Math.min(radius, Math.min(cx, cy) - paint.getStrokeWidth() / 2);
    oval.set(cx - r, cy - r, cx + r, cy + r);
    canvas.drawArc(oval, -90, 360 * progress, false, paint);
  }
}

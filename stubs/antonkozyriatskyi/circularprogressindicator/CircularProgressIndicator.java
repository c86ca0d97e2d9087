// Stand-in for CircularProgressIndicator (not served here): a ring filled to current/max, with a
// label in the middle from the text adapter.
package antonkozyriatskyi.circularprogressindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class CircularProgressIndicator extends View {
  public interface ProgressTextAdapter {
    String formatText(double currentProgress);
  }

  private final Paint ring = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final RectF oval = new RectF();
  private double maxProgress = 100;
  private double currentProgress;
  private ProgressTextAdapter textAdapter = progress -> String.valueOf((int) progress);

  /**
   * attrs reach only View here, so the stroke, text size and colors are fixed. The library reads
   * such options from the layout's attributes.
   */
  public CircularProgressIndicator(Context context, AttributeSet attrs) {
    super(context, attrs);
    ring.setStyle(Paint.Style.STROKE);
    ring.setStrokeWidth(8 * getResources().getDisplayMetrics().density);
    text.setTextAlign(Paint.Align.CENTER);
    text.setTextSize(20 * getResources().getDisplayMetrics().density);
  }

  public double getMaxProgress() {
    return maxProgress;
  }

  public void setMaxProgress(double maxProgress) {
    this.maxProgress = maxProgress;
    invalidate();
  }

  public double getProgress() {
    return currentProgress;
  }

  public void setCurrentProgress(double currentProgress) {
    this.currentProgress = currentProgress;
    invalidate();
  }

  public void setProgressTextAdapter(ProgressTextAdapter adapter) {
    this.textAdapter = adapter;
    invalidate();
  }

  public String getText() {
    return textAdapter.formatText(currentProgress);
  }

  @Override
  protected void onDraw(Canvas canvas) {
    float half = ring.getStrokeWidth() / 2;
    oval.set(half, half, getWidth() - half, getHeight() - half);
    ring.setColor(Color.parseColor("#E0E0E0"));
    canvas.drawArc(oval, 0, 360, false, ring);
    ring.setColor(Color.parseColor("#7B1FA2"));
    float sweep = maxProgress <= 0 ? 0 : (float) (360 * currentProgress / maxProgress);
    canvas.drawArc(oval, -90, sweep, false, ring);
    canvas.drawText(getText(), getWidth() / 2f, getHeight() / 2f - (text.ascent() + text.descent()) / 2, text);
  }
}

// Stand-in for the support library's EdgeEffectCompat (not served here): the calls GraphView makes,
// on the platform EdgeEffect.
package android.support.v4.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.EdgeEffect;

public final class EdgeEffectCompat {
  private final EdgeEffect effect;

  public EdgeEffectCompat(Context context) {
    effect = new EdgeEffect(context);
  }

  public void setSize(int width, int height) {
    effect.setSize(width, height);
  }

  public boolean isFinished() {
    return effect.isFinished();
  }

  public boolean onPull(float deltaDistance) {
    effect.onPull(deltaDistance);
    return true;
  }

  public boolean onRelease() {
    effect.onRelease();
    return effect.isFinished();
  }

  public boolean draw(Canvas canvas) {
    return effect.draw(canvas);
  }
}

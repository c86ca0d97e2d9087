// Stand-in for the LinearTimer library (not served here): a countdown on the main looper that
// fills its LinearTimerView and reports each tick, its end and its reset.
package io.github.krtkush.lineartimer;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

public class LinearTimer {
  public static final int COUNT_DOWN_TIMER = 3;

  public interface TimerListener {
    void animationComplete();

    void timerTick(long tickUpdateInMillis);

    void onTimerReset();
  }

  private final Handler handler = new Handler(Looper.getMainLooper());
  private final LinearTimerView view;
  private final long duration;
  private final long interval;
  private final TimerListener listener;
  private LinearTimerStates state = LinearTimerStates.INITIALIZED;
  private long elapsedBeforeStart;
  private long startedAt;
  private final Runnable tick = this::tick;

  private LinearTimer(Builder builder) {
    view = builder.view;
    duration = builder.duration;
    interval = builder.interval;
    listener = builder.listener;
  }

  public LinearTimerStates getState() {
    return state;
  }

  public void startTimer() {
    if (state != LinearTimerStates.INITIALIZED) {
      throw new IllegalStateException("Timer already started");
    }
    run();
  }

  public void pauseTimer() {
    if (state != LinearTimerStates.ACTIVE) {
      throw new IllegalStateException("Timer is not running");
    }
    elapsedBeforeStart = elapsed();
    handler.removeCallbacks(tick);
    state = LinearTimerStates.PAUSED;
  }

  public void resumeTimer() {
    if (state != LinearTimerStates.PAUSED) {
      throw new IllegalStateException("Timer is not paused");
    }
    run();
  }

  public void resetTimer() {
    if (state != LinearTimerStates.PAUSED && state != LinearTimerStates.FINISHED) {
      throw new IllegalStateException("Pause the timer before resetting it");
    }
    handler.removeCallbacks(tick);
    elapsedBeforeStart = 0;
    state = LinearTimerStates.INITIALIZED;
    show(0);
    if (listener != null) {
      listener.onTimerReset();
    }
  }

  public void restartTimer() {
    handler.removeCallbacks(tick);
    elapsedBeforeStart = 0;
    run();
  }

  private void run() {
    startedAt = SystemClock.uptimeMillis();
    state = LinearTimerStates.ACTIVE;
    tick();
  }

  private long elapsed() {
    return elapsedBeforeStart + SystemClock.uptimeMillis() - startedAt;
  }

  private void tick() {
    long elapsed = Math.min(elapsed(), duration);
    show(duration == 0 ? 1 : (float) elapsed / duration);
    if (listener != null) {
      listener.timerTick(duration - elapsed);
    }
    if (elapsed >= duration) {
      state = LinearTimerStates.FINISHED;
      if (listener != null) {
        listener.animationComplete();
      }
    } else {
      handler.postDelayed(tick, Math.min(interval, duration - elapsed));
    }
  }

  private void show(float progress) {
    if (view != null) {
      view.setProgress(progress);
    }
  }

  public static class Builder {
    private LinearTimerView view;
    private long duration;
    private long interval = 1000;
    private TimerListener listener;

    public Builder linearTimerView(LinearTimerView view) {
      this.view = view;
      return this;
    }

    public Builder duration(long durationMillis) {
      this.duration = durationMillis;
      return this;
    }

    public Builder timerListener(TimerListener listener) {
      this.listener = listener;
      return this;
    }

    /** Only COUNT_DOWN_TIMER is supported: ticks report the time left. */
    public Builder getCountUpdate(int countType, long intervalMillis) {
      // countType is ignored, so COUNT_UP_TIMER still gets the time left, where the library
      // reports the time elapsed.
      this.interval = intervalMillis;
      return this;
    }

    public LinearTimer build() {
      return new LinearTimer(this);
    }
  }
}

/*
 * Shows a circular countdown with the seconds left as two digits and reports progress to two
 * listeners. A weakly held IntervalListener gets one half-time event and per-second ticks for the
 * last three seconds, and a strongly held CompletionListener is told when the animation ends. All
 * timing comes from a LinearTimer that calls back into this view once a second. start, pause and
 * stop map onto resume or restart, pause, and pause-then-reset of that timer. A new duration, set
 * through setNewTimer or addTime, replaces the LinearTimer with a freshly built one that starts at
 * once.
 */
package workout.fitness.health.views

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.widget.RelativeLayout
import app.binding.TimerViewBinding
import io.github.krtkush.lineartimer.LinearTimer
import io.github.krtkush.lineartimer.LinearTimerStates
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit
import app.listeners.IntervalListener

class ViewTimer_Fitness: RelativeLayout, LinearTimer.TimerListener {

    val LOG_TAG = ViewTimer_Fitness::class.java.simpleName
    /**
     * In seconds; only the initial timer and totalValue read it, so changing it after construction
     * has no effect.
     */
    var COUNT_DOWN_TIME: Long = 10;
    private var binding: TimerViewBinding;
    var linearTimer: LinearTimer;
    var currentValue: Long = 0
    /**
     * Makes onHalfTime fire at most once per timer; setNewTimer clears it for each new duration.
     */
    var hasSendHalfEvent: Boolean = false
    /**
     * Duration of the current timer in seconds, used as the base for the half-time check.
     */
    private var totalValue: Long = COUNT_DOWN_TIME

    private var countdownListenerRef: WeakReference<IntervalListener>? = null;
    var listener: CompletionListener? = null;
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        binding = TimerViewBinding.inflate(LayoutInflater.from(context), this)
        binding.linearTimer.setCircleRadiusInDp(40);
        binding.linearTimer.setStrokeWidthInDp(8);

        linearTimer = LinearTimer.Builder()
            .linearTimerView(binding.linearTimer)
            .duration(COUNT_DOWN_TIME * 1000)
            .timerListener(this)
            .getCountUpdate(LinearTimer.COUNT_DOWN_TIMER, 1000)
            .build()


    }

    constructor(context: Context, attributeSet: AttributeSet, defStyle: Int) : super(
        context,
        attributeSet,
        defStyle
    ) {
        binding = TimerViewBinding.inflate(LayoutInflater.from(context), this)
        binding.linearTimer.setCircleRadiusInDp(40);
        binding.linearTimer.setStrokeWidthInDp(8);

        linearTimer = LinearTimer.Builder()
            .linearTimerView(binding.linearTimer)
            .duration(COUNT_DOWN_TIME * 1000)
            .timerListener(this)
            .getCountUpdate(LinearTimer.COUNT_DOWN_TIMER, 1000)
            .build()
    }

    private fun isActive(): Boolean {
        return this.linearTimer.getState() == LinearTimerStates.ACTIVE;
    }

    private fun isPaused(): Boolean {
        return this.linearTimer.getState() == LinearTimerStates.PAUSED;
    }

    private fun pauseIfActive() {
        if(this.isActive()) this.linearTimer.pauseTimer();
    }

    private fun startOrResume() {
        // A timer that is not paused is restarted rather than resumed.
        if(this.isPaused()) this.linearTimer.resumeTimer();
        else this.linearTimer.restartTimer();
    }

    /**
     * Runs pauseIfActive first, so resetTimer is reached whether the timer was active or already paused.
     */
    private fun pauseAndReset() {
        this.pauseIfActive();
        if(this.isPaused()) this.linearTimer.resetTimer();
    }

    override fun animationComplete() {
        Log.w(LOG_TAG, "animationComplete")
        listener?.onComplete()
    }

    override fun onTimerReset() {
        Log.w(LOG_TAG, "onTimerReset")
    }

    override fun timerTick(milliLeft: Long) {
        // Truncates, so 5999 ms left shows as 05.
        currentValue = TimeUnit.MILLISECONDS.toSeconds(milliLeft);
        binding.timeText.setText(String.format("%02d", currentValue));
        // With totalValue 10, half-time fires at the first tick whose value is 5 or less.
        if(!hasSendHalfEvent && currentValue <= totalValue / 2) {
            hasSendHalfEvent = true;
            countdownListenerRef?.get()?.onHalfTime();
        }
        else if (1 <= currentValue && currentValue < 4) {
            countdownListenerRef?.get()?.onTick(currentValue.toInt());
        }
    }

    public fun addTime(increment: Long) {
        // Does nothing unless the timer is running; with 4 seconds left and increment 10, a new
        // 14-second timer starts, with half-time at 7.
        if(this.isActive()) this.setNewTimer(currentValue + increment);
    }

    public fun clearHalfEventFlag() {
        hasSendHalfEvent = false;
    }

    public fun pause() { pauseIfActive()}
    public fun start() { startOrResume()}
    public fun stop() { pauseAndReset() }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
    }

    override fun onDetachedFromWindow() {
        // Stopping on detach ends the countdown once the view leaves the window; any exception is
        // only printed, so super.onDetachedFromWindow still runs.
        try {
            this.stop()
        }
        catch (ex: Exception) {
            ex.printStackTrace()
        }
        super.onDetachedFromWindow()
    }

    public fun setCountdownListener(listener: IntervalListener?) {
        // Passing null clears the listener, so half-time and tick events go nowhere.
        countdownListenerRef = null;
        if(listener != null) {
            countdownListenerRef = WeakReference(listener);
        }
    }

    fun setNewTimer(timeInSeconds: Long) {
        // The old timer is paused and reset before it is replaced, and the half-time flag is
        // cleared so the new duration gets its own half-time event.
        pauseAndReset();
        clearHalfEventFlag();
        currentValue = timeInSeconds;
        totalValue = currentValue;
        linearTimer = LinearTimer.Builder()
            .linearTimerView(binding.linearTimer)
            .duration(timeInSeconds * 1000)
            .timerListener(this)
            .getCountUpdate(LinearTimer.COUNT_DOWN_TIMER, 1000)
            .build()
        this.linearTimer.startTimer()
    }


    interface CompletionListener {
        fun onComplete()
    }

}

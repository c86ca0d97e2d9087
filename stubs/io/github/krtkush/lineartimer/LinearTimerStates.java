// Stand-in for the LinearTimer library (not served here): the states of a timer.
package io.github.krtkush.lineartimer;

public enum LinearTimerStates {
  INITIALIZED, ACTIVE, PAUSED, FINISHED
}

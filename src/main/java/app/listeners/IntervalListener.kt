package app.listeners

/** The countdown of a timer: the last seconds (3, 2, 1) and the half of the time. */
interface IntervalListener {
    fun onTick(i: Int)

    fun onHalfTime()
}

package fd

import android.os.Bundle

/** Opens a destination's screen with args as its arguments. */
interface Navigator {

    fun navigate(destination: Destination, args: Bundle?)

    enum class Destination {
        MY_WORKOUT_BUILDER,
        MY_WORKOUT,
        DOING_WORKOUT,
        NOTIFICATIONS,
        PROGRAM,
        MY_WORKOUTS_LIST,
        ENTER_WEIGHT_HISTORY,
        WORKOUT_PLAN
    }
}

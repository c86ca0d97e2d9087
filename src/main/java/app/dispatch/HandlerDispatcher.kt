package app.dispatch

import hc.e2_2
import hc.s0_2

/**
 * Sealed, so every subclass must be declared in this package and module.
 */
sealed class HandlerDispatcher : e2_2(), s0_2

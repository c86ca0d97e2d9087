/*
 * Extension predicates that sort change triggers and resolved change types into data, state and
 * visibility categories; ANY_CHANGE counts as both a data change and a state change.
 */
package app.diff

import div.ChangeTrigger
import div.ChangeType
import div.DivState
import div.DivVisibilityAction
import expression.ExpressionResolver

public fun List<ChangeTrigger>.containsDataChange(): Boolean =
  contains(ChangeTrigger.DATA_CHANGE)

/**
 * The changeType expression is evaluated with the given resolver before it is classified, so the
 * result can depend on the resolver's current values.
 */
public fun DivState.hasDataChange(resolver: ExpressionResolver): Boolean =
  changeType.evaluate(resolver).isDataChangeType()

public fun ChangeType.isDataChangeType(): Boolean =
  when (this) {
    ChangeType.DATA_CHANGE,
    ChangeType.ANY_CHANGE -> true
    else -> false
  }

public fun List<ChangeTrigger>.containsStateChange(): Boolean =
  contains(ChangeTrigger.STATE_CHANGE)

public fun DivVisibilityAction.hasStateChange(resolver: ExpressionResolver): Boolean =
  changeType.evaluate(resolver).isStateChangeType()

public fun ChangeType.isStateChangeType(): Boolean =
  when (this) {
    ChangeType.ANY_CHANGE,
    ChangeType.STATE_CHANGE -> true
    else -> false
  }

public fun List<ChangeTrigger>.containsVisibilityChange(): Boolean =
  contains(ChangeTrigger.VISIBILITY_CHANGE)

package app.diff

import div.Div
import div.DivBase
import div.DivContainer
import div.DivImage
import div.DivState
import expression.ExpressionResolver
import view.orientation

/**
 * # Div Comparator
 *
 * Utility for comparing two [Div] structures and detecting changes.
 */
public object DivComparator {

  /**
   * Compares two [Div] view models.
   *
   * @param old The expected previous state of the [Div].
   * @param new The new state of the [Div].
   * @param resolver The expression resolver.
   *
   * @return Indicates if the two divs are equal or not.
   */
  public fun areDivsEqual(old: Div?, new: Div?, resolver: ExpressionResolver): Boolean {
    // Different concrete classes, or exactly one null, are never equal.
    if (old?.javaClass != new?.javaClass) return false
    // Both null or the same instance are equal without inspecting contents.
    if (old == null || new == null || old === new) return true

    val oldBase = old.base
    val newBase = new.base
    // Only ids, image URLs, container orientation and child structure are compared; other
    // properties never make divs unequal.
    return isSameBase(oldBase, newBase, resolver) &&
      areChildrenEqual(old.getChildren(), new.getChildren(), resolver)
  }

  /**
   * Compares two [DivContainer] view models.
   *
   * @param old The expected state of the [DivContainer] before update.
   * @param new The new state of the [DivContainer] after update.
   * @param resolver The expression resolver.
   *
   * @return Indicates if the two containers match or not.
   */
  public fun areContainersEqual(old: DivContainer?, new: DivContainer?, resolver: ExpressionResolver): Boolean {
    if (old?.javaClass != new?.javaClass) return false
    if (old == null || new == null || old === new) return true

    // Checks the container's own base fields first, then its items in order.
    return isSameBase(old, new, resolver) &&
      areChildrenEqual(old.items, new.items, resolver)
  }

  /**
   * Compares two [DivState] view models.
   *
   * @param old The expected state of the [DivState] before update.
   * @param new The new state of the [DivState] after update.
   * @param stateId The state ID whose content must be found.
   * @param resolver The expression resolver.
   *
   * @return Indicates if the two states content match or not.
   */
  public fun areStatesEqual(
    old: DivState?,
    new: DivState,
    stateId: Long,
    resolver: ExpressionResolver
  ): Boolean {
    // A missing old state always counts as a change.
    old ?: return false
    // If either side lacks the requested state ID, the states are treated as different.
    val oldState = old.states.find { it.stateId == stateId } ?: return false
    val newState = new.states.find { it.stateId == stateId } ?: return false

    return areDivsEqual(oldState.div, newState.div, resolver)
  }

  private fun areChildrenEqual(
    oldList: List<Div>,
    newList: List<Div>,
    resolver: ExpressionResolver
  ): Boolean {
    // zip drops unmatched trailing items, so unequal lengths must be rejected first.
    if (oldList.size != newList.size) return false
    val pairsOfChildren = oldList.zip(newList)
    for (pair in pairsOfChildren) {
      if (!areDivsEqual(pair.first, pair.second, resolver)) return false
    }
    return true
  }

  private fun isSameBase(oldBase: DivBase, newBase: DivBase, resolver: ExpressionResolver): Boolean {
    // Ids differ only when both are set; a null id on either side matches any id.
    if (oldBase.id != null && newBase.id != null && oldBase.id != newBase.id) return false
    if (oldBase is DivImage && newBase is DivImage && oldBase.imageUrl != newBase.imageUrl) return false
    // Orientation is resolved through the resolver, so current expression values decide it.
    if (oldBase is DivContainer && newBase is DivContainer &&
      oldBase.orientation(resolver) != newBase.orientation(resolver)
    ) return false
    return true
  }

  private fun Div.getChildren(): List<Div> {
    // Only Container and Gallery children are traversed; State, Tabs and Pager contents return no
    // children here.
    return when (this) {
      is Div.Container -> value.items
      is Div.Gallery -> value.items
      is Div.Text,
      is Div.Image,
      is Div.Indicator,
      is Div.Slider,
      is Div.Input,
      is Div.Custom,
      is Div.State,
      is Div.Separator,
      is Div.Select,
      is Div.Video,
      is Div.Tabs,
      is Div.Switch,
      is Div.Pager,
      is Div.Unknown -> emptyList()
    }
  }
}

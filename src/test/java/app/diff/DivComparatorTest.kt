/*
 * Pins the equality rules of DivComparator on small trees built by two helpers, then the
 * comparison of one selected state of two DivStates. It also checks the change-type predicates of
 * ChangeType, DivState, DivVisibilityAction and lists of ChangeTrigger. The resolver implements
 * ExpressionResolver with no overrides at all.
 */
package app.diff

import div.ChangeTrigger
import div.ChangeType
import div.Div
import div.DivContainer
import div.DivImage
import div.DivState
import div.DivVisibilityAction
import expression.ExpressionResolver
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class DivComparatorTest {

    private val resolver = object : ExpressionResolver {}

    private fun image(id: String?, url: String) = Div.Image(DivImage(id, url))

    /**
     * Orientation defaults to vertical and is handed to DivContainer as a lambda that returns the
     * fixed value.
     */
    private fun container(id: String?, vararg items: Div, orientation: DivContainer.Orientation = DivContainer.Orientation.VERTICAL) =
        DivContainer(id, items.toList()) { orientation }

    @Test
    fun treesAreComparedByIdImageOrientationAndChildren() {
        // Case by case: an image id of null against "b" still compares equal, while a different
        // container id, image URL, child count or orientation, or a container against an image,
        // makes the trees unequal; two nulls are equal.
        val tree = container("root", image("a", "a.png"), image(null, "b.png"))
        assertTrue(DivComparator.areContainersEqual(tree, container("root", image("a", "a.png"), image("b", "b.png")), resolver))
        assertFalse(DivComparator.areContainersEqual(tree, container("other", image("a", "a.png"), image(null, "b.png")), resolver))
        assertFalse(DivComparator.areContainersEqual(tree, container("root", image("a", "a.png"), image(null, "c.png")), resolver))
        assertFalse(DivComparator.areContainersEqual(tree, container("root", image("a", "a.png")), resolver))
        assertFalse(DivComparator.areContainersEqual(tree,
            container("root", image("a", "a.png"), image(null, "b.png"), orientation = DivContainer.Orientation.HORIZONTAL), resolver))
        assertFalse(DivComparator.areDivsEqual(Div.Container(tree), image("root", "x.png"), resolver))
        assertTrue(DivComparator.areDivsEqual(null, null, resolver))
    }

    @Test
    fun statesAreComparedByTheSameState() {
        // Two states: id 1 holds an image with the given URL, and id 2 holds no div.
        fun state(url: String) = DivState("s", listOf(DivState.State(1, image(null, url)), DivState.State(2, null))) { ChangeType.NONE }
        assertTrue(DivComparator.areStatesEqual(state("a.png"), state("a.png"), 1, resolver))
        assertFalse(DivComparator.areStatesEqual(state("a.png"), state("b.png"), 1, resolver))
        assertFalse(DivComparator.areStatesEqual(null, state("a.png"), 1, resolver))
        // State id 3 exists in neither tree, and that comparison is false even for identical
        // states, as is a null state against a real one.
        assertFalse(DivComparator.areStatesEqual(state("a.png"), state("a.png"), 3, resolver))
    }

    @Test
    fun changeTypes() {
        // ANY_CHANGE counts as both a data and a state change, STATE_CHANGE is not a data change
        // and NONE is not a state change.
        assertTrue(ChangeType.ANY_CHANGE.isDataChangeType() && ChangeType.ANY_CHANGE.isStateChangeType())
        assertFalse(ChangeType.STATE_CHANGE.isDataChangeType())
        assertFalse(ChangeType.NONE.isStateChangeType())
        assertTrue(DivState(null, emptyList()) { ChangeType.DATA_CHANGE }.hasDataChange(resolver))
        // A visibility action whose change type is DATA_CHANGE reports no state change.
        assertFalse(DivVisibilityAction { ChangeType.DATA_CHANGE }.hasStateChange(resolver))
        val triggers = listOf(ChangeTrigger.STATE_CHANGE)
        // A trigger list holding only STATE_CHANGE matches the state check and neither the data
        // nor the visibility check.
        assertTrue(triggers.containsStateChange())
        assertFalse(triggers.containsDataChange() || triggers.containsVisibilityChange())
    }
}

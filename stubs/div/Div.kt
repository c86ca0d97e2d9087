// Stand-in for the DivKit-like layout model that app.diff reads (not served here): only the members
// that DivComparator and ChangeTypes use.
package div

import expression.Expression

enum class ChangeTrigger { DATA_CHANGE, STATE_CHANGE, VISIBILITY_CHANGE }

enum class ChangeType { NONE, DATA_CHANGE, STATE_CHANGE, ANY_CHANGE }

interface DivBase {
    val id: String?
}

class DivContainer(
    override val id: String?,
    val items: List<Div>,
    val orientationValue: Expression<Orientation>
) : DivBase {
    enum class Orientation { VERTICAL, HORIZONTAL, OVERLAP }
}

class DivGallery(override val id: String?, val items: List<Div>) : DivBase

class DivImage(override val id: String?, val imageUrl: String) : DivBase

class DivState(override val id: String?, val states: List<State>, val changeType: Expression<ChangeType>) : DivBase {
    class State(val stateId: Long, val div: Div?)
}

class DivVisibilityAction(val changeType: Expression<ChangeType>)

/** A node of the layout tree. */
sealed class Div {
    abstract val base: DivBase

    class Container(val value: DivContainer) : Div() {
        override val base: DivBase get() = value
    }

    class Gallery(val value: DivGallery) : Div() {
        override val base: DivBase get() = value
    }

    class Image(val value: DivImage) : Div() {
        override val base: DivBase get() = value
    }

    class State(val value: DivState) : Div() {
        override val base: DivBase get() = value
    }

    class Text(override val base: DivBase) : Div()
    class Indicator(override val base: DivBase) : Div()
    class Slider(override val base: DivBase) : Div()
    class Input(override val base: DivBase) : Div()
    class Custom(override val base: DivBase) : Div()
    class Separator(override val base: DivBase) : Div()
    class Select(override val base: DivBase) : Div()
    class Video(override val base: DivBase) : Div()
    class Tabs(override val base: DivBase) : Div()
    class Switch(override val base: DivBase) : Div()
    class Pager(override val base: DivBase) : Div()
    class Unknown(override val base: DivBase) : Div()
}

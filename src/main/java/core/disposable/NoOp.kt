package core.disposable

// empty close action used by Disposable.NOOP
object NoOp {

    init {
        // Reading the companion initializes it before NoOp is used.
        val companion = Disposable.Companion
    }

    @JvmStatic
    fun closeNoOp() {
        doNothing()
    }

    @JvmStatic
    fun doNothing() {

    }

}

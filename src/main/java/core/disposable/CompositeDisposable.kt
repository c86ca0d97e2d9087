/*
 * Collects disposables and closes them together; once closed, it rejects further additions.
 */
package core.disposable

class CompositeDisposable : Disposable {

    private val disposables: MutableList<Disposable> = mutableListOf()
    private var closed = false

    fun add(disposable: Disposable) {
        // Throws IllegalArgumentException after close.
        require(!this.closed) { "close() method was called"};

        // NOOP is skipped because closing it has no effect.
        if (disposable != Disposable.NOOP) {
            disposables.add(disposable);
        }
    }

    override fun close() {
        disposables.forEach {
            it.close()
        }

        disposables.clear()

        closed = true
    }

}

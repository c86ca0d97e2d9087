/*
 * Single close operation usable as both AutoCloseable and Closeable, with a shared NOOP instance.
 */
package core.disposable

import java.io.Closeable

interface Disposable: AutoCloseable, Closeable {

    override fun close()

    companion object {
        // disposable that does nothing on close
        @JvmField
        val NOOP = object : Disposable {
            override fun close() {
                NoOp.closeNoOp();
            }
        }
    }

}

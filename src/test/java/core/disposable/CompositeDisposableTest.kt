/*
 * Checks that a composite closes each held disposable once, even when it is closed twice, and that
 * it rejects new items once closed.
 */
package core.disposable

import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class CompositeDisposableTest {

    @Test
    fun closesWhatItHoldsOnceAndRefusesMore() {
        var closed = 0
        val composite = CompositeDisposable()
        composite.add(object : Disposable {
            override fun close() {
                closed++
            }
        })
        composite.add(Disposable.NOOP)
        composite.close()
        composite.close()
        assertEquals(1, closed)
        assertThrows(IllegalArgumentException::class.java) { composite.add(Disposable.NOOP) }
    }
}

/*
 * Checks that ItemList parses a wire message and writes the same bytes back, both directly and
 * through a builder copy. Its default instance has no items and serializes to zero bytes.
 */
package protos

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test

class ItemListTest {


    @Test
    fun parsesAndWritesBack() {
        val wire = byteArrayOf(0x0a, 0x02, 0x08, 0x01, 0x0a, 0x02, 0x08, 0x02, 0x10, 0x05)
        val list = ItemList.PARSER.parseFrom(wire)
        assertEquals(2, list.itemsCount)
        assertEquals(2, list.itemsList[1].serializedSize)
        assertArrayEquals(wire, list.toByteArray())
        // The builder copy must keep every field, since the bytes are compared whole.
        assertArrayEquals(wire, ItemList.newBuilder(list).build().toByteArray())
    }

    @Test
    fun theDefaultInstanceIsEmpty() {
        assertEquals(0, ItemList.getDefaultInstance().itemsCount)
        assertEquals(0, ItemList.getDefaultInstance().serializedSize)
    }
}

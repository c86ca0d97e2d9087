/*
 * Stores HTTP/2 setting values by numeric id in a fixed array, with a bitmask that records which
 * ids have been set, so the typed getters fall back to defaults for unset ones. Values are written
 * with set, which returns the instance for chaining. merge copies only the ids another instance
 * has set, overriding the ones here.
 */
package protocol.http2

/**
 * HTTP/2 connection parameters.
 */
internal class Settings {
    private var flags = 0
    private val values = IntArray(COUNT)

    operator fun get(id: Int): Int {
        // Returns the raw slot without checking the flag, so it gives 0 for an id that was never
        // set.
        return values[id]
    }

    fun getHeaderTableSize(): Int {
        val bit = 1 shl HEADER_TABLE_SIZE
        return if ((flags and bit) != 0) values[HEADER_TABLE_SIZE] else -1
    }

    fun getInitialWindowSize(): Int {
        val bit = 1 shl INITIAL_WINDOW_SIZE
        return if ((flags and bit) != 0) values[INITIAL_WINDOW_SIZE] else 65535
    }

    fun getMaxConcurrentStreams(): Int {
        val bit = 1 shl MAX_CONCURRENT_STREAMS
        return if ((flags and bit) != 0) values[MAX_CONCURRENT_STREAMS] else Int.MAX_VALUE
    }

    fun getMaxFrameSize(defaultValue: Int): Int {
        val bit = 1 shl MAX_FRAME_SIZE
        return if ((flags and bit) != 0) values[MAX_FRAME_SIZE] else defaultValue
    }

    fun isSet(id: Int): Boolean {
        val bit = 1 shl id
        return flags and bit != 0
    }

    fun size(): Int {
        // Counts the ids that are set, not the array slots.
        return Integer.bitCount(flags)
    }

    operator fun set(id: Int, value: Int): Settings{
        val bit = 1 shl id

        // Ids outside 0..9 are ignored. For example, id 7 sets bit 128 in flags.
        if (id >= 0 && id < values.size) {
            flags = flags or bit
            values[id] = value
        }
        return this
    }

    fun merge(other: Settings) {
        for (i in 0 until COUNT) {
            if (!other.isSet(i)) continue
            set(i, other[i])
        }
    }

    companion object {
        const val HEADER_TABLE_SIZE = 1
        const val MAX_CONCURRENT_STREAMS = 4
        const val INITIAL_WINDOW_SIZE = 7
        const val MAX_FRAME_SIZE = 5
        // Number of setting slots.
        const val COUNT = 10
    }
}

package protocol.http2

/** One header field of a header block. */
internal data class Header(val name: String, val value: String)

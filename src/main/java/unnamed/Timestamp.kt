package unnamed

/**
 * A point in time as the server's dates give it (ISO-8601 text, parsed with Timestamp.parse).
 */
typealias Timestamp = kotlinx.datetime.Instant

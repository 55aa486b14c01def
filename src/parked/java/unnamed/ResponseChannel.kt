package unnamed

/**
 * A closable [StatementBinder] that is used through a [CursorReader].
 */
public interface ResponseChannel : StatementBinder {
    
    /**
     * Closes the channel.
     */
    public fun close()

    public val length: Long

    /**
     * Calls [block] with a [CursorReader] and returns an [R] for the [Query] it gives back.
     */
    public fun <R> useWith(block: CursorReader.() -> Query<R>): R

}

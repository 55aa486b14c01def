package unnamed

public fun <E> createChannel(
   capacity: Int = Channel.RENDEZVOUS,
   onBufferOverflow: BufferOverflow = BufferOverflow.SUSPEND,
   onUndeliveredElement: ((E) -> Unit)? = null
): Channel<E> =
   when (capacity) {
      Channel.RENDEZVOUS -> {
         // Only SUSPEND keeps true rendezvous; a drop policy needs a one-slot conflated buffer to
         // apply to.
         if (onBufferOverflow == BufferOverflow.SUSPEND)
            BufferedChannel(Channel.RENDEZVOUS, onUndeliveredElement) // an efficient implementation of rendezvous channel
         else
            ConflatedBufferedChannel(1, onBufferOverflow, onUndeliveredElement) // support buffer overflow with conflated buffered channel
      }
      Channel.CONFLATED -> {
         // CONFLATED already means dropping the oldest element, so any other overflow policy would
         // contradict it.
         require(onBufferOverflow == BufferOverflow.SUSPEND) {
            "CONFLATED capacity cannot be used with non-default onBufferOverflow"
         }
         ConflatedBufferedChannel(1, BufferOverflow.DROP_OLDEST, onUndeliveredElement)
      }
      Channel.UNLIMITED ->
         BufferedChannel(Channel.UNLIMITED, onUndeliveredElement) // ignores onBufferOverflow: it has buffer, but never overflows
      Channel.BUFFERED -> // uses default capacity with SUSPEND
         if (onBufferOverflow == BufferOverflow.SUSPEND)
            BufferedChannel(Channel.CHANNEL_DEFAULT_CAPACITY, onUndeliveredElement)
         else
            ConflatedBufferedChannel(1, onBufferOverflow, onUndeliveredElement) // support buffer overflow with conflated buffered channel
      else -> {
         // Explicit capacities pass through unchanged; only the overflow policy picks the
         // implementation.
         if (onBufferOverflow == BufferOverflow.SUSPEND)
            BufferedChannel(capacity, onUndeliveredElement)
         else
            ConflatedBufferedChannel(capacity, onBufferOverflow, onUndeliveredElement)
      }
   }

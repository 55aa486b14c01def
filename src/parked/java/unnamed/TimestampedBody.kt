/*
 * Presents a buffer as a managed resource's channel, with no owner.
 */
package unnamed

class TimestampedBody(
    val timestamp: Long,
    val content: Buffer
) : ManagedResource() {
    override fun getChannel() = content
    override fun getOwner() = null
    override fun getSize() = timestamp
}

/*
 * Copies four values from the original content once, at construction, and returns those copies
 * from its overrides; e() returns the given channel instead of the original content.
 */
package unnamed

class ChannelWrappedContent(
    originalContent: Yn2,
    val channel: hC
) : Yn2.c() {
    val contentTypeValue: MediaType? = originalContent.b()
    val contentLengthValue: Long? = originalContent.a()
    val statusValue: Bb1? = originalContent.d()
    val headersValue: ProviderHolder2 = originalContent.c()

    override fun a(): Long? = contentLengthValue
    override fun b(): MediaType? = contentTypeValue
    override fun d(): Bb1? = statusValue
    override fun c(): ProviderHolder2 = headersValue
    override fun e(): ContentConverterTarget = channel
}

/*
 * Describes the watchface_unliked request and sends the watchface id as its only header, under the
 * key watchface_id.
 */
package unnamed

class UnlikeEvent(watchfaceId: String) : RequestInfo {
    @JvmField
    val params: Map<String, String>

    init {
        this.params = mapOf("watchface_id" to watchfaceId)
    }

    override fun headers(): Map<String, String> {
        return this.params
    }

    override fun url(): String {
        return "watchface_unliked"
    }
}

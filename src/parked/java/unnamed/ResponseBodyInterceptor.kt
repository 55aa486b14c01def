/*
 * Holds a two-argument handler, registered under the plugin attribute key "BodyInterceptor".
 */
package unnamed

class ResponseBodyInterceptor(
    val handler: Function2<*, *, *>
) {
    companion object {
        val key = PluginAttributeKey<ResponseBodyInterceptor>("BodyInterceptor")
    }
}

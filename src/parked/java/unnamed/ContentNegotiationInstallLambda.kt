/*
 * Runs the plugin's transform on the request subject and emits any non-null result.
 */
package unnamed

class ContentNegotiationInstallLambda(
    private val plugin: ContentNegotiationPlugin
) {
    suspend operator fun invoke(it: SubjectContextScope<Any, RequestBuilder>, content: Any) {
        val result = plugin.transform(it.context, it.subject) ?: return
        it.emitTo(result)
    }
}

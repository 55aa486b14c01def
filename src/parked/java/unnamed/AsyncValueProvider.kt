/*
 * One-method interface returning a value for a request string and context.
 */
package unnamed

interface AsyncValueProvider {

    fun requestValue(requestValue: String, context: RequestContext): Any?
}

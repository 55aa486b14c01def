/*
 * Holds a URL string and returns the text after its last slash as the function name; a URL without
 * a slash returns whole.
 */
package unnamed

open class FunctionUrl(val functionUrl: String) {

    fun getFunctionName(): String = functionUrl.substringAfterLast("/")

}

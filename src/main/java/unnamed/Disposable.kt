/*
 * Interface with a single dispose() operation that implementers define.
 */
package unnamed

interface Disposable {

	fun dispose()
}

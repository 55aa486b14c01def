/*
 * Contract with one call that resolves a FetchContinuation to a nullable result.
 */
package unnamed

interface RequestHandler {
	fun resolve(continuation: FetchContinuation): Any?
}

/*
 * Declares one suspending lookup that turns optional bounds into any result.
 */
package unnamed

interface AsyncResolver {
    suspend fun resolve(
        text: Bounds?
    ): Any?
}

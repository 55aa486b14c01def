/*
 * Nests an open holder that wraps an ApiContext in an ApiContextHolder service.
 */
package unnamed

interface ApiContainer<C> {
    open class Holder<C>(apiContext: ApiContext) {

        val service: ApiContextHolder<C> = ApiContextHolder(apiContext)
    }
}

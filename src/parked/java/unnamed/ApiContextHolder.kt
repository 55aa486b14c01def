/*
 * Holds a single ApiContext under a generic type parameter C.
 */
package unnamed

class ApiContextHolder<C>(
    val apiContext: ApiContext
)

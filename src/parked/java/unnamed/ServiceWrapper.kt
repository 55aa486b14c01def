/*
 * Holds a storefront repository reference, which may be null.
 */
package unnamed

class ServiceWrapper(
    val repository: StorefrontRepository?,
)

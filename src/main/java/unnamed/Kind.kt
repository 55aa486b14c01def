/*
 * Lists three kinds, Singleton, Factory and Scoped, with ordinals in that order.
 */
package unnamed

enum class Kind {
    Singleton,

    Factory,

    Scoped,
}

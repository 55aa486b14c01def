/*
 * Holds two da2 holders, one of LoadResult and one of Wq2.
 */
package unnamed

class PainterState(
    @JvmField val state: da2<LoadResult>,
    @JvmField val painter: da2<Wq2>,
)

/*
 * Packs three behaviors selected by kind: 0 reports whether a Resource.Success carries non-null
 * data, 1 passes "User" to the given callback, and any other kind passes "WatchfaceFavorites".
 */
package unnamed

class EmitSourceLambda(private val kind: Int) : Function1<Any, Any> {

    override fun invoke(p1: Any): Any {

        when (kind) {
            0 -> {
                return (p1 as Resource.Success).data != null
            }
            1 -> {
                val emit = p1 as Function1<String, Unit>
                emit("User")
                return Unit
            }
            else -> {
                val emit = p1 as Function1<String, Unit>
                emit("WatchfaceFavorites")
                return Unit
            }
        }
    }
}

/*
 * Suspension state for WatchfaceApiImpl.getUserFavorites. invokeSuspend stores the resumed result,
 * sets the sign bit of label, and calls getUserFavorites again with null arguments and itself; its
 * fields carry currentUser and currentList between steps.
 */
package unnamed

@Se0(
    c = "io.facer.kmm.data.datasources.network.WatchfaceApiImpl",
    f = "WatchfaceApiImpl.kt",
    l = [76, 249, 249, 265],
    m = "getUserFavorites"
)
class WatchfaceFavoritesContinuation(
    val impl: WatchfaceApiImpl,
    completion: C80?,
) : C80(completion) {

    var currentUser: Any? = null
    var currentList: EventEmitter? = null
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result: Any): Any? {
        this.result = result
        this.label = label or Int.MIN_VALUE
        return impl.getUserFavorites(null, null, null, this)
    }
}

/*
 * Applies watch box actions to the store one call at a time. Removing several ids works, while
 * adding several is refused because it needs a suspending path.
 */
package unnamed

class WatchBoxActionHandler(
  val userWatchBoxRepository: SelectedItemsStore) {

  /**
   * Applies an action to the watch box repository synchronously.
   * Adding several watchfaces at once is not supported here.
   */
  fun handle(action: Action) {
    when (action) {
      is Action.AddWatchface -> userWatchBoxRepository.add(action.watchfaceId)
      is Action.ClearAll -> userWatchBoxRepository.clear()
      is Action.RemoveWatchface -> userWatchBoxRepository.remove(action.watchfaceId)
      is Action.RemoveWatchfaces -> action.watchfaceIds.forEach { userWatchBoxRepository.remove(it) }
      is Action.AddWatchfaces -> error("Can't call addRemote, use executeSuspend")
    }
  }

  /**
   * ClearAll is a singleton object because it carries no data. Every other action carries one id
   * or a list of ids.
   */
  sealed class Action {
    class AddWatchface(val watchfaceId: String) : Action()
    class AddWatchfaces(val watchfaceIds: ArrayList<String>) : Action()
    object ClearAll : Action()
    class RemoveWatchface(val watchfaceId: String) : Action()
    class RemoveWatchfaces(val watchfaceIds: ArrayList<String>) : Action()
  }

}

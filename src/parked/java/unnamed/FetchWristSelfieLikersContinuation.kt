/*
 * Sets the likers state to Idle, then sends an empty list followed by the loaded likers; a null
 * result stops after Idle.
 */
package unnamed

private suspend fun LikersViewModel.fetchWristSelfieLikers(wristSelfieId: String) {
    updateChannel.send(LikersState.Idle)
    val likers = userProvider.getWristSelfieLikers(wristSelfieId).value() ?: return
    selectionChannel.send(emptyList<Any?>())
    selectionChannel.send(likers)
}

/*
 * Sends the pending update and new bytes as a success event, or nothing if none is pending.
 */
package unnamed

suspend fun storeNewProfilePicture(
  viewModel: EditUserViewModel,
  bytes: ByteArray
) {
  val originalParse = viewModel.pendingUpdate
  originalParse?.run {
    viewModel.eventChannel.send(
      SyncResult2.Success(this, bytes)
    )
  }
}

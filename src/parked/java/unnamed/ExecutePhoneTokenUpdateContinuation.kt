/*
 * Forwards a token update to sendPhoneToWatchTokenSync and sends an empty note when label is null.
 */
package unnamed

suspend fun WearMessagingDataSource.executePhoneRiiiverTokenUpdate(update: TokenUpdate) {
    sendPhoneToWatchTokenSync(
        version = update.token,
        source = update.deviceId,
        note = update.label.orEmpty(),
        cursor = null
    )
}

/*
 * Pings the watch and reports whether a successful reply came back, reading a direct reply when
 * messaging is available and otherwise waiting for a payload state.
 */
package unnamed

suspend fun WatchConnectionDataSourceImpl.pingWatchDevice(pingMessage: PingPayload): Boolean {
  if (logger.config.minSeverity <= LogSeverity.Debug) {
    logger.processLog(LogSeverity.Debug, logger.tag, "Watch Connection: Pinging watch device.", null)
  }

  val pendingPayload = JsonCodec.Default.encode(
    PingPayload.serializer(),
    pingMessage
  )

  // A loading state is replaced by the idle state before the ping is sent.
  if (FlowUtils.firstValue(watchConnectionStateDataSource.connectionStates.value) is SyncState2.LoadingState) {
    watchConnectionStateDataSource.updateState(SyncState2.IdleState)
  }

  // True only for Reply.Success, which also stores the pong payload; Reply.Failure pauses the
  // connection, and other send results change nothing.
  val message = if (watchMessagingDataSource.isAvailable()) {
    val x = watchMessagingDataSource.write(pendingPayload)

    if (x is SendResult.Reply) {
      when (x) {
        is SendResult.Reply.Success -> storePong(
          WatchMessage.PongMessage(
            x.payload
          ))

        is SendResult.Reply.Failure -> watchConnectionStateDataSource.updateState(SyncState2.PausedState)
      }
    }

    x is SendResult.Reply.Success
  } else {
    // The write result is ignored; the answer is awaited on the connection-state flow instead.
    watchMessagingDataSource.write(pendingPayload)

    val pingResult = TimeoutUtils.callWithTimeout(
      ScrollSession.DEFAULT_TIMEOUT
    ) {
      FlowUtils.firstMatching(watchConnectionStateDataSource.connectionStates.value) { state ->
        state is SyncState2.PayloadState
      }
    }

    // Null means no PayloadState appeared before the timeout, so the connection is paused.
    if (pingResult == null) {
      if (logger.config.minSeverity <= LogSeverity.Warn) {
        logger.processLog(LogSeverity.Warn, logger.tag, "Watch Connection: Ping timed out.", null)
      }

      watchConnectionStateDataSource.updateState(SyncState2.PausedState)
    }

    pingResult is SyncState2.PayloadState.SucceededState
  }

  return message
}

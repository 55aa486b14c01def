package unnamed

/** Maps a watchface ID to the user app state value stored under `lastLookPostedWatchfaceId`. */
val lastLookPostedWatchfaceIdMapper: (String) -> UserAppState.Value.StringUserAppStateValue = { value ->
    UserAppState.Value.StringUserAppStateValue("lastLookPostedWatchfaceId", value)
}

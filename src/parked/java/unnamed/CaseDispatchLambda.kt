/*
 * A single Function1 that runs one of eight behaviors, chosen by caseIndex. Each behavior reads
 * the argument and two captured values, and their types depend on the case. Every branch casts
 * these inputs directly, so a caller must pair the index with matching captures, or a
 * ClassCastException is thrown. Every branch except case 2 returns Unit. Case 2 returns a
 * disposable that undoes its own add.
 */
package unnamed

class CaseDispatchLambda(
    val caseIndex: Int,
    val firstCapture: Any?,
    val secondCapture: Any?,
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? =
        when (caseIndex) {
            // Case 0: p1 is the header builder. It appends the application id and REST key from
            // ApiKeys, the client version and platform header value, and a one-hour max-age cache
            // header.
            0 -> {
                val u: RequestHeaders = p1 as RequestHeaders
                val e: ApiKeys = firstCapture as ApiKeys
                val clientInfo: ClientInfo = secondCapture as ClientInfo
                u.append("X-Parse-Application-Id", e.applicationId)
                u.append("X-Parse-REST-API-Key", e.restApiKey)
                u.append("X-Facer-Version", clientInfo.version)
                u.append("X-Facer-Platform", clientInfo.platformInfo.platform.headerValue)
                u.append("Cache-Control", "max-age=3600")
                Unit
            }
            // Case 1: the captured state takes the new string before the captured callback runs,
            // so the state is already updated when the callback sees the value.
            1 -> {
                val string: String = p1 as String
                @Suppress("UNCHECKED_CAST")
                val mutableState = secondCapture as MutableValue<Any?>
                mutableState.value = string
                @Suppress("UNCHECKED_CAST")
                (firstCapture as Function1<String, Any?>).invoke(string)
                Unit
            }
            // Case 2: p1 is ignored. The captured value is added to the holder's entries, and the
            // returned disposable removes that same value when disposed.
            2 -> {
                val entries: StateEntryHolder = firstCapture as StateEntryHolder
                val value: Any? = secondCapture
                entries.entries.add(value)
                ContinuationDisposable(entries, value)
            }
            // Case 3: the captured flag state is reset to false first, and then the captured
            // no-argument action is invoked.
            3 -> {
                @Suppress("UNCHECKED_CAST")
                val mutableState = secondCapture as MutableValue<Any?>
                mutableState.value = false
                (firstCapture as Function0<*>).invoke()
                Unit
            }
            // Case 4: the incoming bounds are combined with the captured background style and
            // published as the background state's current value.
            4 -> {
                val it: ContentBounds = p1 as ContentBounds
                val background: BackgroundStyle = secondCapture as BackgroundStyle
                val content = StyledBackground(background, it)
                (firstCapture as BackgroundState).current.value = content
                Unit
            }
            // Case 5: fixed preference values are written first, then values produced by provider
            // lambdas. Either list may be null, and a null list is skipped.
            5 -> {
                val builder: PreferenceKey.Editor = p1 as PreferenceKey.Editor
                val dynamicPreferences = firstCapture as ArrayList<*>?
                if (dynamicPreferences != null) {
                    for (pair2 in dynamicPreferences) {
                        val pair = pair2 as Pair<*, *>
                        val key: PreferenceKey = pair.first as PreferenceKey
                        val preference: PreferenceValue = pair.second as PreferenceValue
                        PreferenceKey.Editor.putValue(builder, key, preference.raw)
                    }
                }
                val lambdaPreferences = secondCapture as ArrayList<*>?
                if (lambdaPreferences != null) {
                    for (pair3 in lambdaPreferences) {
                        val pair = pair3 as Pair<*, *>
                        val key2: PreferenceKey = pair.first as PreferenceKey
                        // A null provider writes 0L for its key instead of calling anything.
                        val providerLambda = pair.second as Function0<*>?
                        PreferenceKey.Editor.putValue(
                            builder,
                            key2,
                            if (providerLambda != null) (providerLambda.invoke() as PreferenceValue).raw else 0L
                        )
                    }
                }
                Unit
            }
            // Case 6: logs a fetch failure for the captured watchface id, tagged with
            // VeeDataFetcher's simple name. A null id is printed as null inside the brackets.
            6 -> {
                val watchfaceId: String? = firstCapture as String?
                val message: String = "Failed to fetch VEE data for watchfaceID: [$watchfaceId]"
                AppLogger.log(
                    6,
                    VeeDataFetcher::class.java.simpleName,
                    message,
                    null
                )
                Unit
            }
            else -> {
                // Any other index deletes the favorite row for the captured watchface id, then
                // notifies listeners under the same identifier used for the delete.
                val db: FavoritesQueries = (firstCapture as FavoritesDataSource).database.favoritesQueries()
                val watchfaceId2: String = secondCapture as String
                db.driver.execute(
                    470073182,
                    "DELETE FROM WatchfaceFavorites WHERE watchface_id = ?",
                    1,
                    StatementBinder(watchfaceId2, 1)
                )
                db.notifyQueries(470073182, SwitchLambda(14))
                Unit
            }
        }
}

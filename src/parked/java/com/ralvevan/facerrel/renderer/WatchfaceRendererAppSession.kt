/*
 * Keeps a renderer session in step with the signed-in user, on the main thread. A collector
 * started at construction feeds each user state into updateUser, or null if the flow fails.
 * updateUser builds a SessionTarget from the parsed environment configuration. When that target
 * changes, it rebuilds the renderer config, takes a new document id and resets the shared
 * SourceCache and its warmup. Callers hold the published slot and pass it back to isCurrent,
 * reuseWarmup and createEntry, which act only while that slot is still current.
 */
package com.ralvevan.facerrel.renderer

import android.content.Context
import android.os.Looper
import java.net.URI
import java.util.UUID
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import unnamed.FlowUserStateUseCase
import unnamed.SessionTarget
import unnamed.UserRepository2
import unnamed.UserState

class WatchfaceRendererAppSession(
    context: Context,
    applicationScope: CoroutineScope,
    flowUserStateUseCase: FlowUserStateUseCase,
    private val environment: UserRepository2
) {
    private var documentId: String? = null
    private var target: SessionTarget? = null
    private var rendererConfig: RendererFactory.RendererConfig? = null
    private var userState: UserState? = null
    private val slotState: MutableStateFlow<SessionState.Slot?> = MutableStateFlow(null)
    val slotFlow = slotState.asStateFlow()
    /**
     * The factory reads rendererConfig through the lambda at use time, so it sees whatever config
     * the latest updateUser set.
     */
    private val sourceCache = SourceCache(RendererFactory(context.applicationContext) { rendererConfig })

    init {
        checkMainThread()
        // Main.immediate keeps updateUser on the main thread, as its check requires; any failure
        // other than cancellation clears the user, so the session loses its target.
        applicationScope.launch(Dispatchers.Main.immediate) {
            flowUserStateUseCase.userStates.asFlow()
                .catch { cause ->
                    if (cause is CancellationException) throw cause
                    updateUser(null)
                }.collect { state ->
                    updateUser(state)
                }
        }
    }

    private fun updateUser(state: UserState?) {
        checkMainThread()
        userState = state
        val environmentResult = environment.environmentRepository.parseConfiguration()
        // A null or UnknownState user, an unparsable host or a failed check below all give a null
        // target.
        val nextTarget = state
            ?.takeIf { it !is UserState.UnknownState }
            ?.let { sessionState ->
                val configuration = environmentResult.configuration
                val host = configuration.host
                val authorization = sessionState.premiumAccount()?.sessionToken
                val appId = configuration.applicationId

                val uri = try {
                    URI(host.trimEnd('/'))
                } catch (e: Exception) {
                    null
                }
                // Only a bare https origin and a single-line app id are accepted.
                if (uri != null &&
                    uri.scheme == "https" &&
                    !uri.host.isNullOrBlank() &&
                    uri.rawUserInfo == null &&
                    uri.rawQuery == null &&
                    uri.rawFragment == null &&
                    uri.rawPath.isNullOrEmpty() &&
                    uri.port in -1..65535 &&
                    uri.port != 0 &&
                    appId.isNotBlank() &&
                    !appId.contains('\r') &&
                    !appId.contains('\n')
                ) {
                    SessionTarget(uri, appId, authorization)
                } else {
                    null
                }
            }
        // An equal target rebuilds nothing, so repeated calls, such as those from currentSlot,
        // keep the same slot and cache.
        if (target == nextTarget) return
        target = nextTarget
        rendererConfig = nextTarget?.let {
            RendererFactory.RendererConfig(
                it.uri,
                it.applicationId,
                listOf(
                    RendererUrlPolicy.AssetRule(URI("https://unpkg.com"))
                )
            )
        }
        // A fresh random id will in practice differ from the cached one, so the reset below runs
        // on every target change.
        val nextDocumentId = UUID.randomUUID().toString()
        documentId = nextDocumentId
        SourceCache.checkMainThread()
        val cacheState = sourceCache.sessionState
        // A new document identity drops everything cached for the previous one.
        if (sourceCache.documentId != nextDocumentId) {
            sourceCache.releaseAll()
            cacheState.slot = SessionState.Slot()
            cacheState.retainedResults.clear()
            cacheState.results.clear()
            cacheState.current = null
            cacheState.fallback = null
            sourceCache.documentId = nextDocumentId
            val warmup = sourceCache.warmup
            if (warmup.identity != nextDocumentId) {
                warmup.identity = nextDocumentId
                warmup.lastResult = null
                warmup.completed = false
                warmup.cancel()
                warmup.setState(WarmupSession.State.LOADING)
                warmup.attempts = 0
            }
        }
        // A slot is published only when a target exists; null tells observers there is no usable
        // session.
        slotState.value = if (nextTarget != null) {
            SourceCache.checkMainThread()
            cacheState.slot
        } else {
            null
        }
    }

    fun currentSlot(): SessionState.Slot? {
        checkMainThread()
        // Re-running updateUser with the last state picks up environment configuration changes
        // before the slot is returned.
        updateUser(userState)
        return slotFlow.value
    }

    companion object {
        private fun checkMainThread() {
            check(Looper.myLooper() == Looper.getMainLooper())
        }
    }

    /**
     * The comparison is by identity: each reset installs a new Slot object, so a slot from before
     * a target change no longer matches.
     */
    fun isCurrent(expected: SessionState.Slot): Boolean = currentSlot() === expected
    fun reuseWarmup(expected: SessionState.Slot) {
        if (!isCurrent(expected)) return
        SourceCache.checkMainThread()
        sourceCache.warmup.reuse()
    }

    fun createEntry(
        expected: SessionState.Slot,
        source: CacheKey
    ): SourceCache.Entry? {
        // A stale slot yields null, so no entry is tied to a discarded document.
        return if (isCurrent(expected)) SourceCache.Entry(expected, source) else null
    }
}

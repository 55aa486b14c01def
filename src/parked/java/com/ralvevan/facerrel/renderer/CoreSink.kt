/*
 * Turns session commands into renderer-core state changes and script evaluations, and schedules
 * delayed actions on the core's main handler. For Load and Clear, dispatch sets or clears the
 * requested URL and resets frame state before evaluating the command as a script. Evaluation needs
 * both a live renderer and a generation. A thrown RuntimeException is reported as a renderer
 * failure only if the same renderer is still installed.
 */
package com.ralvevan.facerrel.renderer

import android.os.SystemClock
import unnamed.ActionRunnable
import unnamed.ScriptCallback

internal class CoreSink(
    private val core: FaceRendererCore
) {
    fun dispatch(command: WatchfaceRendererSession.Command) {
        when (command) {
            is WatchfaceRendererSession.Command.Load -> {
                core.requestedUrl = command.url
                core.reset()
                // Load-stage timing and source metric; not reported.
                SystemClock.elapsedRealtime()
                arrayOf("aiSource" to if (command.source is CacheKey.TokenKey) 1L else 0L)
            }

            WatchfaceRendererSession.Command.Clear -> {
                core.requestedUrl = null
                core.reset()
            }

            else -> Unit
        }
        evaluateScript(command)
    }

    /**
     * The returned handle removes only this posted runnable from the main handler, so cancelling
     * after it has run does nothing.
     */
    fun schedule(delayMillis: Long, action: () -> Unit): WatchfaceRendererSession.BootstrapHandle {
        val runnable = ActionRunnable(action, 7)
        core.mainHandler.postDelayed(runnable, delayMillis)
        return WatchfaceRendererSession.BootstrapHandle {
            core.mainHandler.removeCallbacks(runnable)
        }
    }

    private fun evaluateScript(command: WatchfaceRendererSession.Command) {
        val currentRenderer = core.renderer ?: return
        // The generation is captured here so that the callback and the failure report both refer
        // to the session that issued the command.
        val capturedGeneration = core.generation ?: return
        try {
            currentRenderer.evaluate(
                WatchfaceCommandBridge.toScriptCall(command),
                ScriptCallback(core, currentRenderer, capturedGeneration, 1)
            )
        } catch (throwable: RuntimeException) {
            if (core.renderer === currentRenderer) {
                core.callbacks.onRendererFailure(capturedGeneration)
            }
        }
    }
}

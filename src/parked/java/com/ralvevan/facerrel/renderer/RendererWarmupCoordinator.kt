/*
 * Gates renderer warm-up. updateWarmup acts only while started, resumed, not low on memory and
 * enabled. It resolves the Target once and caches it, then calls warmUp only when the current
 * document differs by identity from the last one warmed.
 */
package com.ralvevan.facerrel.renderer

internal class RendererWarmupCoordinator(
    private val enabled: () -> Boolean,
    private val resolve: () -> Target,
) {
    interface Target {
        fun reloadIfEvicted(): Boolean
        fun warmUp()
        fun currentTarget(): RendererDocument.Ready?
    }

    var started = false
    var resumed = false
    var lowMemory = false
    var lastTarget: RendererDocument.Ready? = null
    var cachedTarget: Target? = null

    fun updateWarmup() {
        if (!started || !resumed || lowMemory || !enabled()) return
        val target = cachedTarget ?: resolve().also { cachedTarget = it }
        val document = target.currentTarget() ?: return
        if (lastTarget === document) return
        lastTarget = document
        target.warmUp()
    }
}

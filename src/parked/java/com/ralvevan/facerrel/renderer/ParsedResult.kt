package com.ralvevan.facerrel.renderer

/** Parsed renderer event and its stage timings. */
internal class ParsedResult(
    val event: WatchfaceRendererSession.RendererEvent,
    val timings: Map<String, Long> = emptyMap()
)

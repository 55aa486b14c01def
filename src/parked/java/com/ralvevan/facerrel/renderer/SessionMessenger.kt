package com.ralvevan.facerrel.renderer

import java.util.UUID

/** Pairs a renderer core with one session generation. */
internal class SessionMessenger(
    val owner: FaceRendererCore,
    val generation: UUID
)

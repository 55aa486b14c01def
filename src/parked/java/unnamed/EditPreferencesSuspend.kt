package unnamed

/** Derive a mutable copy of [this] and apply [transform] to it. */
suspend fun ke2.editPreferencesSuspend(transform: suspend IO1.() -> Unit): IO1 =
    IO1(a().toMutableMap(), false).apply { transform() }

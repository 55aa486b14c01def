package unnamed

/** Emits [noOpListener] as the hover enter interaction to this callback. */
suspend fun InteractionCallback.hoverEnterCoroutine(noOpListener: NoOpListener) {
  // Suspends for as long as emit does and sends nothing else.
  emit(noOpListener)
}

package unnamed

/** Coroutine block that sets the given flag back to false. */
internal fun ResetVisibilityEffect(
  floatingPlayerVisible: MutableState<Boolean>,
): suspend CoroutineScope.() -> Unit = {
  floatingPlayerVisible.value = false
}

/*
 * Two private adapters narrow a callback: one wraps an auth token in a login event or, for any
 * other view mode, a register event; the other maps a position to a text offset once a layout is
 * held.
 */
package unnamed

private fun ForwardingCallback(callback: (Any?) -> Unit, viewMode: MutableState<AuthenticationViewMode>):
        (String) -> Unit {
  return { authToken ->
    callback(
      if (viewMode.value == AuthenticationViewMode.LOGIN) LoginEvents.Token(authToken)
      else RegisterEvents.Token(authToken)
    )
  }
}

private fun ForwardingCallback
    ( valueSource : MutableState<TextLayoutHolder?>
      , callback : (Int) -> Unit
)
    : (Offset) -> Unit {
  return { globalPosition ->
    val value = valueSource.value
    if (value != null) {
      callback(value.layout.getOffsetIndex(globalPosition.packedValue))
    }
  }
}

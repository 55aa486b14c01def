/*
 * Name editing is either idle or active with a change callback.
 */
package unnamed

sealed class NameEditState {
    object NameEditIdle : NameEditState()

    class NameEditActive(
        val onDisplayNameValueChanged: (String) -> Unit,
    ) : NameEditState()
}

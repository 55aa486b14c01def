/*
 * Suspends while passing the text input node and session to Wb2.a.
 */
package unnamed

private class TextInputSessionLauncher(
    private val node: LegacyAdaptingPlatformTextInputModifierNode,
    private val session: bm,
) {
    suspend fun launch() {
        Wb2.a(node, session)
    }
}

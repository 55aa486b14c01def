/*
 * Consumes a right press, reports its position to onPress, then consumes the release.
 */
package unnamed

suspend fun PointerTimeoutScope.rightClickDown(onPress: (RightClickEvent) -> Unit) {
    val timeoutScope = awaitRightPress()
    timeoutScope.consume()
    onPress(RightClickEvent(timeoutScope.position))
    awaitRelease(PointerPass.Main)?.consume()
}

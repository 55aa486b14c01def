package unnamed

class StateCloseHandle(
    val owner: StateHolder
) : Disposable {

    /**
     * The value is closed but current is not reset here.
     */
    override fun dispose() {
        // Read current value and close it if present
        owner.current.value?.close()
    }
}

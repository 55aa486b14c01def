package unnamed

/**
 * Implementations use matches to say whether they apply to a face and command.
 */
interface VeeSyncHandler : Disposable5 {
    /**
     * Returns true if this handler can handle the given command for the given face.
     */
    fun matches(faceId: ActionCallbacks, command: RawData): Boolean
}

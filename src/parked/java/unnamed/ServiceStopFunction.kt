package unnamed

/**
 * Function reference to [SharingViewModel.cancelSharing].
 */
class ServiceStopFunction(arity: Int, flags: Int, owner: Class<*>, receiver: Any?, name: String, signature: String) : FunctionReferenceBase(arity, flags, owner, receiver, name, signature), () -> Unit {
    /**
     * The receiver must be a SharingViewModel or the cast throws.
     */
    override fun invoke() {
        (this.receiver as SharingViewModel).cancelSharing()
    }
}

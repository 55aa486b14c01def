package unnamed

/**
 * Function reference that forwards a selected target to the [UserListFragment]'s view model,
 * which launches a [SelectTargetJob] in its coroutine scope.
 */
class SelectTargetHandler(
    arity: Int,
    flags: Int,
    owner: Class<*>,
    receiver: Any?,
    name: String,
    signature: String
) : FunctionReferenceBase(arity, flags, owner, receiver, name, signature), (String) -> Unit {
    /**
     * Invoked when a target ID is selected.
     * @param targetId the ID of the selected target.
     */
    override fun invoke(targetId: String) {
        // Any receiver other than a UserListFragment throws ClassCastException.
        val viewModel = (receiver as UserListFragment).viewModel
        val job = SelectTargetJob(viewModel, targetId, null)
        // The job runs in the view model's scope rather than the caller's.
        AppUtilities.launchCoroutineDefault(viewModel.scope, null, null, job, 3)
    }
}

package unnamed

class ToolbarTitleCollector<T>(
    val fragment: UserListFragment
) : SuspendConsumer<T> {
    /**
     * Only Success sets the title, and the fragment's context must implement ComponentToolbarHost.
     */
    override suspend fun accept(value: T?) {
        val state = value as UserListViewModel.ListState?
        if (state is UserListViewModel.ListState.Success) {
            (fragment.context as ComponentToolbarHost).setTitle(state.data.list.title)
        }
    }
}

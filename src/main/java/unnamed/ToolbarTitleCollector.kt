package unnamed

import kotlinx.coroutines.flow.FlowCollector

class ToolbarTitleCollector(
    val fragment: UserListFragment
) : FlowCollector<UserListViewModel.ListState> {
    /**
     * Only Success sets the title, on the activity that hosts the fragment.
     */
    override suspend fun emit(value: UserListViewModel.ListState) {
        if (value is UserListViewModel.ListState.Success) {
            fragment.activity?.title = value.data.userList.name
        }
    }
}

package unnamed

import kotlinx.coroutines.flow.MutableSharedFlow

class NotificationFeedViewModel(
    val fetchNotificationFeedUseCase: NotificationFeedLoader,
    val modifyUserAppStateUseCase: ModifyUserAppStateUseCase,
    val stringResolver: AndroidStringResolver,
    val getSystemTimeUseCase: GetSystemTimeUseCase
) : BaseController() {

    /**
     * With replay set to 1, a new collector immediately gets the latest event.
     */
    val eventFlow = MutableSharedFlow<Any>(replay = 1)

    // Built on first access
    val feedState = LazyFactory.create(DispatchingFunction0(this, 9))

    /**
     * This intentionally does nothing on update.
     */
    override fun onUpdate() {}
}

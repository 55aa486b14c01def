/*
 * Launches a PongReceivedTask carrying the pong message in the connection view model's
 * viewModelScope, tying it to that view model.
 */
package unnamed

class ReceivedPongAction(
    private val injector: ServiceLocator2
    , private val message: String
) {
    fun invokeSuspend() {
        val viewModel = injector.connectionViewModel.value as WatchConnectionViewModel2;
        CoroutineBuilders.launch(
            viewModel.viewModelScope
            , block = PongReceivedTask(
                viewModel
                , message
                , null
            )
        );
    }
}

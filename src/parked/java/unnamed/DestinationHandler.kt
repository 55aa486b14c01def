package unnamed

/**
 * Handles the selection of a share destination by passing a [NavigationAction]
 * for it to [dismissSheet].
 */
class DestinationHandler(
    val scope: C90,
    val stateHolder: XO1<Any>,
    val visibleState: XO1<Boolean>,
    val sheetController: SheetController,
    val onDismiss: () -> Unit,
    val onNavigate: (ShareDestination) -> Unit
) : Function1<ShareDestination, Unit> {

    override fun invoke(destination: ShareDestination) {
        // The destination is not navigated to directly. onNavigate and the destination are wrapped
        // in NavigationAction and handed to dismissSheet.
        val action = NavigationAction(1, onNavigate, destination)
        scope.dismissSheet(
            stateHolder,
            visibleState,
            sheetController,
            action
        )
    }
}

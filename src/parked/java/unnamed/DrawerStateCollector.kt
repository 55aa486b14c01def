/*
 * Coroutine block that turns each combined InternalStateUpdate into a DrawerUiState and hands it
 * to the view model's uiState through a, suspending when that call suspends. label drives the
 * state machine: 0 builds and sends the state, 1 resumes after the send, and any other value
 * throws. create makes a new collector for each value, so state is never shared between updates.
 */
package unnamed

@Se0(c = "io.facer.kmm.viewmodel.DrawerMenuViewModel\$observeDrawerData\$2\$2", f = "DrawerMenuViewModel.kt", l = [149], m = "invokeSuspend")
class DrawerStateCollector(
    @JvmField val drawerViewModel: DrawerMenuViewModel,
    completion: B80<in DrawerStateCollector>?
) : xX2(2, completion as B80<Any?>?), Function2<Any?, Any?, Any?> {
    @JvmField
    var label: Int = 0

    @JvmField
    var state: Any? = null

    override fun create(value: Any?, completion: B80<*>): B80<Unit> {
        val collector = DrawerStateCollector(drawerViewModel, completion as B80<in DrawerStateCollector>)
        collector.state = value
        return collector as B80<Unit>
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1 as DrawerMenuViewModel.InternalStateUpdate, p2 as B80<*>) as DrawerStateCollector).invokeSuspend(Unit)
    }

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = E90.COROUTINE_SUSPENDED
        val currentLabel = this.label
        if (currentLabel != 0) {
            if (currentLabel != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            ot2.b(result)
        } else {
            ot2.b(result)
            val update = state as DrawerMenuViewModel.InternalStateUpdate
            val viewModel = drawerViewModel
            val uiState = viewModel.uiState
            val connection = update.menuItems
            // Only a WatchConnectionState.Connected supplies a watch; any other state leaves watch
            // null and sameDevice false.
            val connected = if (connection is WatchConnectionState.Connected) connection else null
            val watch = connected?.watch
            // Whether the connected watch matches the selected device
            val sameDevice: Boolean
            if (watch != null) {
                val devices = ConnectedDeviceCatalog.all()
                val found = ConnectedDeviceCatalog.find(watch.modelId, devices)
                // An unknown model id falls back to ConnectedDeviceCatalog.DEFAULT; subscription
                // must be non-null at this point or !! throws.
                val matched = found ?: ConnectedDeviceCatalog.DEFAULT
                sameDevice = update.subscription!!.id == matched.id
            } else {
                sameDevice = false
            }
            val version = viewModel.versionProvider.current()
            // The builder starts as name followed by " ("; zz.h also receives the code and the
            // closing ")" to finish the label.
            val versionLabel = zz.h(StringBuilder().append(version.name).append(" ("), version.code, ")")
            // whether AI creation is on
            val config = FeatureToggle.AiCreationEnabled
            val enabled = viewModel.featureChecker.isEnabled(config)
            val profile = update.profile
            // The timestamp is kept only for a signed-in profile; any other profile passes null.
            val timestamp = if (profile is UserState.SignedIn) update.timestamp else null
            val device = update.subscription
            val extras = viewModel.extras
            val currentProfile = update.profile
            val user = update.user
            val drawerState = DrawerUiState(currentProfile, user, device, sameDevice, extras, versionLabel, enabled, timestamp)
            // label is set before the call, so a resume after suspension takes the label-1 branch
            // and does not rebuild the state.
            this.label = 1
            if (uiState.a(drawerState, this) === suspended) {
                return suspended
            }
        }
        return Unit
    }
}

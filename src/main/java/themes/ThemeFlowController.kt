package themes

import capabilities.WatchfaceCapabilities
import flow.DataFlowController
import session.Session

/** Whether the selected face's theme can be customised now (null when it can't). */
class ThemeFlowController : DataFlowController() {
    override fun currentValue(): Any? =
        if (WatchfaceCapabilities.current.isThemeAvailable(Session.instance.account.state)) "" else null
}

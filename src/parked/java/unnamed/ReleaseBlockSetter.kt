/*
 * Forwards a nullable release block, unchanged, to setReleaseBlock on the ViewFactoryHolder
 * returned by getViewFactoryHolder for a state.
 */
package unnamed

import kotlin.Function2
import kotlin.Unit

object ReleaseBlockSetter : Function2<DisableableState, ((ViewFactoryHolder) -> Unit)?, Unit> {
    override fun invoke(
        s: DisableableState,
        b: ((ViewFactoryHolder) -> Unit)?
    ) = getViewFactoryHolder(s).setReleaseBlock(b)
}

/*
 * Launches a RequesterSuspendLambda with the coordinates in the holder's scope, only while the
 * holder is active.
 */
package unnamed

import kotlinx.coroutines.launch

class ConditionalLaunch(val holder: ScopeHolder) : Function1<CM2, Unit> {

    override fun invoke(coordinates: CM2) {
        if (holder.isActive) {
            holder.scope().launch(block = RequesterSuspendLambda(holder, coordinates))
        }
    }
}

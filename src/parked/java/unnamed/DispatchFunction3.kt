/*
 * One function object does one of seven jobs chosen by kind, and it casts data, callback and
 * responseState to the types that job needs, so the caller must pair each kind with matching
 * arguments or a ClassCastException follows. Kind 0 turns an AuthenticationResponse into a
 * SignInCoordinator.Result after recording the sign-in. Kind 1 runs a PendingAction on true. Kind
 * 2 shuts a CompositionRunner down under its lock. Kind 3 scales and dispatches a scroll delta.
 * Kind 4 hands a menu builder to one of two collectors. Kind 5 builds StateReaders, and any other
 * kind builds an id string.
 */
package unnamed

import io.facer.kmm.data.datasources.network.AuthenticationResponse
import java.util.concurrent.CancellationException

/** One function object shared by several call sites; [kind] selects the behaviour. */
class DispatchFunction(val kind: Int, val callback: Any?, val responseState: Any?) : (Any?) -> Any? {

    override fun invoke(data: Any?): Any? {
        return when (kind) {
            0 -> {
                val response = data as AuthenticationResponse
                val coordinator = callback as SignInCoordinator
                // Facer sign-up always records a new user and Facer sign-in never does, while
                // Apple and Google take the flag from the response; any other Method subtype
                // throws.
                when (val method = responseState as SignInCoordinator.Method) {
                    is SignInCoordinator.Method.FacerSignUp -> coordinator.recordSignIn("facer", true)
                    is SignInCoordinator.Method.Apple -> coordinator.recordSignIn("apple", response.isNewUser)
                    is SignInCoordinator.Method.FacerSignIn -> coordinator.recordSignIn("facer", false)
                    is SignInCoordinator.Method.Google -> coordinator.recordSignIn("google", response.isNewUser)
                    else -> throw NoWhenBranchMatchedException()
                }
                val token = response.sessionToken
                val hasAllAccess = response.user.entitlements.contains("All Access")
                val isNewUser = response.isNewUser
                SignInCoordinator.Result(token, isNewUser, hasAllAccess)
            }

            1 -> {
                // The cast needs a non-null Boolean, and false does nothing.
                if (data as Boolean) {
                    (callback as PendingAction).perform()
                }
                Unit
            }

            2 -> {
                val runner = callback as CompositionRunner
                val throwable = responseState as Throwable?
                val causeRef = data as Throwable?
                synchronized(runner.stateLock) {
                    if (throwable != null) {
                        // Cancellation is not attached as a suppressed exception.
                        val suppressed = causeRef?.takeIf { it !is CancellationException }
                        if (suppressed != null) {
                            Throwables.attach(throwable, suppressed)
                        }
                    }
                    // The cause and the ShutDown phase are set together under stateLock, so
                    // readers holding that lock see both; a null throwable still ends in ShutDown.
                    runner.closeCause = throwable
                    runner.runState.value = CompositionRunner.Phase.ShutDown
                }
                Unit
            }

            3 -> {
                val delta = data as GestureEvents.Delta
                // With reverse set, the offset is multiplied by -1; an offset of 5 becomes -5
                // before dispatch.
                val scaleMultiplier = if (delta.reverse) -1.0f else 1.0f
                val orientation = (responseState as ScrollConfig).orientation
                val offset = delta.offset
                val scaled = Offsets.times(
                    if (orientation == Axis.Horizontal) Offsets.copy(offset, 0.0f, 1) else Offsets.copy(offset, 0.0f, 2),
                    scaleMultiplier
                )
                (callback as ScrollTarget).dispatch(1, scaled)
                Unit
            }

            4 -> {
                val node = data as NodeRef
                if (node is ContextMenuNode) {
                    (callback as MenuCollector).invoke(node.builder)
                } else {
                    // A ContextMenuNode goes to callback and a TextMenuNode to responseState; any
                    // other node throws.
                    if (node !is TextMenuNode) {
                        throw IllegalStateException("TextContextMenuDataNode.TraverseKey key must only be attached to instances of TextContextMenuDataNode.")
                    }
                    (responseState as TextMenuCollector).invoke(node.builder)
                }
                true
            }

            // Kind 5 ignores data.
            5 -> StateReaders(0, callback as ReadableValue<*>, responseState as ObservedState)

            else -> {
                var index = data as Int
                val moduleId: String
                val prefix: String
                // Index 0 names the render resource; index n above 0 names list element n-1, so
                // data 2 gives "media-" plus the id of element 1.
                if (index == 0) {
                    moduleId = (callback as ResolvedResourcePrerequisite.Render).resource.id
                    prefix = "render-"
                } else {
                    index--
                    moduleId = ((responseState as List<*>)[index] as ResolvedMedia).id
                    prefix = "media-"
                }
                StringConcat.of(prefix, moduleId)
            }
        }
    }

}

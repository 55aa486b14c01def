/*
 * When invoked, returns addLooksFragment() from the AddLooksActivity that hosts the receiver
 * fragment.
 */
package unnamed

import com.ralvevan.facerrel.ui.activities.looks.AddLooksActivity
import kotlin.jvm.internal.FunctionReference

class OpenAddLooksAction(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
) : FunctionReference(arity, receiver, owner, name, signature, flags), () -> Any? {

    ///////////////////////////////////
    // ACTION DEFINITIONS

    override operator fun invoke(): Any? {
        // Throws if the receiver is not that fragment, if the fragment is detached, or if the
        // activity has another type.
        val activity = (receiver as WatchfaceEditorFragment).requireActivity()
        return (activity as AddLooksActivity).addLooksFragment()
    }
}

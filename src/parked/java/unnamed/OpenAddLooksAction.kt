package unnamed

import com.ralvevan.facerrel.ui.activities.looks.AddLooksActivity

class OpenAddLooksAction(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
) : FunctionReferenceBase(arity, receiver, owner, name, signature, flags), () -> Unit {

    ///////////////////////////////////
    // ACTION DEFINITIONS

    override operator fun invoke() {
        // Throws if the receiver, or its host activity, is not of the cast type, or if the
        // fragment has no activity.
        val activity = (receiver as WatchfaceEditorFragment).requireActivity()
        (activity as AddLooksActivity).addLooksFragment()
    }
}

package unnamed

import com.ralvevan.facerrel.ui.activities.FullScreenMediaActivity

/**
 * Base holder for a current item and the activity it belongs to.
 */
abstract class BaseFullScreenMediaHolder<T>(@JvmField val context: FullScreenMediaActivity) : ContextProvider {

    /**
     * Starts null, so subclasses must check it before use.
     */
    @JvmField
    var item: T? = null
}

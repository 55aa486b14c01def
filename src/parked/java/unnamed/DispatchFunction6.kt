/*
 * Single callable whose behaviour is picked by kind. Each branch casts its argument to the type
 * that kind expects, so a mismatched argument throws ClassCastException, and any kind outside 0 to
 * 12 falls through to the last branch.
 */
package unnamed

import androidx.camera.viewfinder.compose.internal.`ViewfinderExternalSurfaceKt$ViewfinderExternalSurface$1$1$1`
import androidx.compose.foundation.lazy.LazyListScope

class DispatchFunction6(val kind: Int) : (Any?) -> Any? {
    override fun invoke(o1: Any?): Any? = when (kind) {
        // Kinds 0, 1 and 2 only check the argument's type, then return null, Unit and true.
        0 -> {
            o1 as Unit
            null
        }
        1 -> {
            o1 as EventPayload
            Unit
        }
        2 -> {
            o1 as ChangeEvent?;
            true
        }
        3 -> {
            // Returns null when the found value is null or not a ValueProvider.
            o1 as LookupResult.Found
            (o1.value as ValueProvider?)?.provide()
        }
        4 -> {
            o1 as Pair<*, *>;
            (o1.second as ValueHolder3).value as String
        }
        5 -> {
            o1 as BillingError;
            ErrorMapper.map(o1)
        }
        6 -> {
            o1 as List<*>;
            // Maps each list element through the entry adapter; false and null elements map to
            // null, and the result keeps the list's size and order.
            val destination = ArrayList<SelectedItem.Entry>(o1.size)
            o1.forEach {
                val adapter = ItemAdapters.entry
                val mapped = if (it == false || it == null) {
                    null
                } else {
                    (adapter.insertionAdapter as (Any?) -> Any?)(it) as SelectedItem.Entry?
                }
                destination.add(mapped!!)
            }
            destination
        }
        7 -> {
            // A null name throws at the non-null assertion.
            val name = o1 as String?
            NameValue(name!!)
        }
        8 -> {
            o1 as Int
            // Kinds 8 and 9 wrap the argument as a named user app-state value.
            UserAppStateValue.IntValue.IntValueVariant2(
                "totalSessionCount",
                o1
            )
        }
        9 -> {
            o1 as Boolean
            UserAppStateValue.BooleanValue.BooleanValueVariant15(
                "isChimeEnabled",
                o1
            )
        }
        10 -> {
            val callback = o1 as (String) -> Unit
            // Kind 10 and the fallback branch call the callback with a fixed screen name.
            callback("UserFollowing")
        }
        11 -> {
            val receiver = o1 as `ViewfinderExternalSurfaceKt$ViewfinderExternalSurface$1$1$1`
            val attachedState = receiver.attachedState
            val surfaceHolder = attachedState?.surfaceHolder
            // Closes and releases the surface only once; the released flag stops a second call
            // from repeating it.
            if (surfaceHolder != null && !surfaceHolder.released) {
                surfaceHolder.surfaceSource.close()
                surfaceHolder.surfaceState.release()
                surfaceHolder.released = true
            }
            // attachedState is cleared whether or not a holder existed.
            receiver.attachedState = null
            Unit
        }
        12 -> {
            o1 as LazyListScope
            // Adds two fixed items to the lazy list.
            o1.item(content = ItemContent.first)
            o1.item(content = ItemContent.second)
        }
        else -> {
            val callback = o1 as (String) -> Unit
            callback("WatchfaceFavorites")
        }
    }
}

/*
 * Appends share targets to a menu for the given path. A single activity query supplies the items,
 * and each item carries a launch action built from its resolve info plus the pro flag, path and
 * length. Nothing is added when the path is unusable or when the query returns no activities.
 */
package unnamed

import android.content.Context
import android.content.pm.ResolveInfo

// Adds one entry per resolved activity, with a separator item before and after them.
fun populateAppList(
    shareItems: ItemListBuilder, context: Context, isPro: Boolean, sharePath: String, sharePathLength: Long
) {
    // This check runs before the query. A collapsed length or an empty path adds nothing at all,
    // not even the separators.
    if (Utils.isCollapsed(sharePathLength) || sharePath.isEmpty()) {
        return
    }
    val packageManager = context.packageManager
    val resolveInfoList = ComposeUtils.queryActivities.invoke(context) as List<*>
    // When the query finds nothing, this returns early, so the menu never gets a pair of
    // separators with nothing between them.
    if (resolveInfoList.isEmpty()) {
        return
    }
    // The same separator object is added at both ends of the run.
    val separator = MenuMarker.separator
    shareItems.items.add(separator)
    val resolveInfoListSize = resolveInfoList.size
    for (i in 0 until resolveInfoListSize) {
        val resolveInfo = resolveInfoList[i] as ResolveInfo
        // Each entry's key is its position in the query result, so keys run from 0 to size-1 in
        // query order.
        shareItems.items.add(
            MenuEntry(
                IndexKey(i),
                resolveInfo.loadLabel(packageManager).toString(),
                0,
                LaunchActivityAction(
                    context,
                    resolveInfo,
                    isPro,
                    sharePath,
                    sharePathLength
                )
            )
        )
    }
    shareItems.items.add(separator)
}

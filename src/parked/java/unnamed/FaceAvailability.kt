package unnamed

import android.content.Context

import com.ralvevan.facerrel.App

/**
 * Returns true if a [ListItem] is compatible with the current app version; false otherwise.
 *
 * @param listItem The [ListItem] to check.
 * @return True if a [ListItem] is compatible with the current app version; false otherwise.
 */
fun isCompatibleWithAppVersion(listItem: ListItem?) : Boolean {
    // A missing item or a missing compatibility list counts as incompatible instead of throwing.
    if (listItem == null ||
            listItem.getCompatibilities() == null) {
        return false
    }
    val compatibilities = listItem.getCompatibilities()
    // The current device platform string must appear in the item's compatibility list.
    if (!compatibilities.contains(
                    AppComponent.Companion.getInstance().getDeviceComponent().repository.getState().device.platform.convertToApiCompatibleString())) {
        return false
    }
    val appVersion = App.versionCode
    val minVersion = listItem.getMinAppVersion()
    // A minimum version of 0 passes whatever the app version is.
    val isCompatible = minVersion == 0 || minVersion > appVersion
    listItem.getMaxAppVersion()
    return isCompatible
}

/**
 * Returns true if the [Item] can be seen by the current user; false otherwise.
 *
 * @param qu The [Item] in question.
 * @param context Context used to read the debug faces setting; may be null.
 * @return True if the [Item] can be seen by the current user; false otherwise.
 */
fun isAvailableForUser(qu: Item?, context: Context?): Boolean {
    if (qu == null) {
        return false
    }

    // Whether the session's user id matches the item's owner id.
    val isInternal: Boolean = Session.instance.getUserId() == qu.getOwnerId()

    // Whether debug faces are enabled for this app.
    val mHasDebugFacesFlag = context?.applicationContext?.let { DebugFaces.isEnabled(it) } ?: false

    // [Item] is only displayable if compatible with current app version
    val isCompatible = isCompatibleWithAppVersion(qu)
    // An incompatible item stays hidden even from its owner, before any status is looked at.
    if (!isCompatible) {
        return false
    }

    // Interpret the returned api status; unknown or missing statuses fall back to [isInternal].
    qu.getStatus()?.let {
        // Public statuses show to everyone; pre-live also shows when debug faces are enabled;
        // draft and in-review show only to the owner.
        when (it) {
            "unlockable" -> {
                return true
            }
            "active" -> {
                return true
            }
            "live" -> {
                return true
            }
            "featured" -> {
                return true
            }
            "pre-live" -> {
                return isInternal || mHasDebugFacesFlag
            }
            "draft" -> {
                return isInternal
            }
            "in-review" -> {
                return isInternal
            }
        }
    }

    return isInternal
}

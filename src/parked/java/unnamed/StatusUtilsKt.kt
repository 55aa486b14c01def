/*
 * Decides whether catalog entries and watchfaces may be shown. isVisibleInCatalog requires the
 * current environment to be listed and the app version to be under the limit. canUseWatchface
 * layers rules based on status and ownership on top of that check.
 */
package unnamed

import android.content.Context
import com.ralvevan.facerrel.App

fun isVisibleInCatalog(entry: CatalogEntry?): Boolean {
    if (entry != null && entry.supportedEnvironments() != null) {
        val environments = entry.supportedEnvironments()
        // The current analytics environment is converted to its API string and must appear in the
        // entry's supported list. A null entry or a null list returns false.
        if (environments.contains(AppConfig.getInstance().environmentSettings().state.current().environment.analyticsEnvironment.convertToApiCompatibleString())) {
            val versionCode = App.versionCode
            val maxAppVersion = entry.maxAppVersion()
            // 0 means the entry has no app version limit
            val supported = maxAppVersion == 0 || maxAppVersion > versionCode
            entry.osVersionRequirement()
            return supported
        }
    }
    return false
}

fun canUseWatchface(watchface: Watchface?, context: Context?): Boolean {
    if (watchface != null) {
        val isOwner = AccountManager.currentUserId() == watchface.authorId()
        val applicationContext = context?.applicationContext
        val isInternalBuild = if (applicationContext != null) {
            AndroidContextExtension.isInternalBuild(applicationContext)
        } else {
            false
        }
        // Visibility comes first, so even the owner is refused an entry that the catalog rules
        // hide.
        if (isVisibleInCatalog(watchface)) {
            val status = watchface.status
            if (status != null) {
                // Public statuses pass for everyone. In-review, draft and unknown statuses pass
                // only for the author. Pre-live also passes on internal builds.
                return when (status) {
                    "active" -> true
                    "in-review" -> isOwner
                    "pre-live" -> isOwner || isInternalBuild
                    "unlockable" -> true
                    "featured" -> true
                    "live" -> true
                    "draft" -> isOwner
                    else -> isOwner
                }
            }
            // A visible watchface with a null status is usable only by its author.
            return isOwner
        }
    }
    return false
}

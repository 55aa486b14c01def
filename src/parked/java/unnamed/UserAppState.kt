/*
 * Models a closed set of keyed user settings, where each leaf class fixes one key string and holds
 * a Boolean, Int or String value. Within each value family, equality and hashing use only key and
 * value, not the leaf class. The companion maps every key string back to the constructor of its
 * leaf class, one map per value type, so a stored key and a raw value can be rebuilt into a typed
 * instance. Serialization is handled by UserStateValueSerializer, named both in the class
 * annotation and by the companion's serializer().
 */
package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import unnamed.UserAppState.BooleanUserAppStateValue.*
import unnamed.UserAppState.IntUserAppStateValue.*
import unnamed.UserAppState.StringUserAppStateValue.*

@Serializable(UserStateValueSerializer::class)
sealed class UserAppState(val key: String) {

    // Base for Boolean settings: each leaf passes its fixed key up and takes only the value.
    sealed class BooleanUserAppStateValue(key: String, val value: Boolean) : UserAppState(key) {
        /**
         * Matches any instance of this family with the same key and value, whatever its leaf
         * class; an Int or String setting never matches. Being final, leaves cannot override it.
         */
        final override fun equals(other: Any?): Boolean =
            other is BooleanUserAppStateValue && other.key == key && other.value == value

        /**
         * Uses only key and value, the same fields equals compares, so equal instances always
         * share a hash; an overflowing sum simply wraps.
         */
        final override fun hashCode(): Int = key.hashCode() + value.hashCode()

        final override fun toString(): String = "BooleanUserAppStateValue(key=$key,value=$value)"

        /**
         * Each key string in this family must equal the key under which booleanFactories registers
         * the same class, or a rebuilt setting would carry a different key than the one looked up.
         */
        class DidUserExperienceCrash(value: Boolean) : BooleanUserAppStateValue("didUserExperienceCrash", value)
        class DidShowOnboardingPremiumUpsell(value: Boolean) : BooleanUserAppStateValue("didShowOnboardingPremiumUpsell", value)
        class DidUserSeeInterstitialAd(value: Boolean) : BooleanUserAppStateValue("didUserSeeInterstitialAd", value)
        class DidUserSeeEditProfile(value: Boolean) : BooleanUserAppStateValue("didUserSeeEditProfile", value)
        class DidShowDrawerMenu(value: Boolean) : BooleanUserAppStateValue("didShowDrawerMenu", value)
        class ShouldShowSyncTutorial(value: Boolean) : BooleanUserAppStateValue("shouldShowSyncTutorial", value)
        class DidRestoreBrokenTransactions(value: Boolean) : BooleanUserAppStateValue("didRestoreBrokenTransactions", value)
        class IsOnboardingShown(value: Boolean) : BooleanUserAppStateValue("isOnboardingShown", value)
        class DidUserSeeLooksFeature(value: Boolean) : BooleanUserAppStateValue("didUserSeeLooksFeature", value)
        class DidShowLiteDrawerMenu(value: Boolean) : BooleanUserAppStateValue("didShowLiteDrawerMenu", value)
        class DidEnableDebugMode(value: Boolean) : BooleanUserAppStateValue("didEnableDebugMode", value)
        class DidShowLooksWhatsNewUpsell(value: Boolean) : BooleanUserAppStateValue("didShowLooksWhatsNewUpsell", value)
        class DidUserLikeLook(value: Boolean) : BooleanUserAppStateValue("didUserLikeLook", value)
        class DidPreviouslyLaunchWearApp(value: Boolean) : BooleanUserAppStateValue("didPreviouslyLaunchWearApp", value)
        class IsChimeEnabled(value: Boolean) : BooleanUserAppStateValue("isChimeEnabled", value)
        class ShouldBlockChimePermissionRequest(value: Boolean) : BooleanUserAppStateValue("shouldBlockChimePermissionRequest", value)
        class ShouldShowAddLookTooltip(value: Boolean) : BooleanUserAppStateValue("shouldShowAddLookTooltip", value)
        class ShouldBlockChimeBottomSheet(value: Boolean) : BooleanUserAppStateValue("shouldBlockChimeBottomSheet", value)
        class DidUseChimePreviewButton(value: Boolean) : BooleanUserAppStateValue("didUseChimePreviewButton", value)
    }

    // Int counterpart of the Boolean family, with the same equality rule.
    sealed class IntUserAppStateValue(key: String, val value: Int) : UserAppState(key) {
        final override fun equals(other: Any?): Boolean =
            other is IntUserAppStateValue && other.key == key && other.value == value

        /**
         * Adds the raw Int to the key's hash; for example, TotalSyncCount(3) and TotalSyncCount(4)
         * get hashes exactly one apart.
         */
        final override fun hashCode(): Int = key.hashCode() + value

        final override fun toString(): String = "IntUserAppStateValue(key=$key,value=$value)"

        class TotalSyncCount(value: Int) : IntUserAppStateValue("totalSyncCount", value)
        class TotalSessionCount(value: Int) : IntUserAppStateValue("totalSessionCount", value)
    }

    // String counterpart; the value is non-null, so equality compares it with plain ==.
    sealed class StringUserAppStateValue(key: String, val value: String) : UserAppState(key) {
        final override fun equals(other: Any?): Boolean =
            other is StringUserAppStateValue && other.key == key && other.value == value

        final override fun hashCode(): Int = key.hashCode() + value.hashCode()

        final override fun toString(): String = "StringUserAppStateValue(key=$key,value=$value)"

        /**
         * Every String setting stores whatever text it is given; nothing in this class parses or
         * checks it.
         */
        class NotificationLastSeenTime(value: String) : StringUserAppStateValue("notificationLastSeenTime", value)
        class LastLookPostedTime(value: String) : StringUserAppStateValue("lastLookPostedTime", value)
        class LastLookPostedWatchfaceId(value: String) : StringUserAppStateValue("lastLookPostedWatchfaceId", value)
        @SerializerAnnotation
        class LastWatchfaceSyncedId(value: String) : StringUserAppStateValue("lastWatchfaceSyncedId", value)
        class LastExchangedDeviceInfo(value: String) : StringUserAppStateValue("lastExchangedDeviceInfo", value)
        class UserPremiumType(value: String) : StringUserAppStateValue("userPremiumType", value)
        class MigratedFacerLiteDevices(value: String) : StringUserAppStateValue("migratedFacerLiteDevices", value)
        class CurrentActiveChimeUri(value: String) : StringUserAppStateValue("currentActiveChimeUri", value)
    }

    // Lookup tables from stored key to constructor, split by value type so the raw value's type
    // picks the map.
    companion object {
        /**
         * Nineteen entries, one per Boolean leaf; get on an unlisted key returns null, so callers
         * must handle unknown keys. For example, booleanFactories["isChimeEnabled"]?.invoke(true)
         * gives IsChimeEnabled(true).
         */
        val booleanFactories = mapOf<String, (Boolean) -> BooleanUserAppStateValue>(
            "didUserExperienceCrash" to ::DidUserExperienceCrash,
            "didShowOnboardingPremiumUpsell" to ::DidShowOnboardingPremiumUpsell,
            "didUserSeeInterstitialAd" to ::DidUserSeeInterstitialAd,
            "didUserSeeEditProfile" to ::DidUserSeeEditProfile,
            "didShowDrawerMenu" to ::DidShowDrawerMenu,
            "shouldShowSyncTutorial" to ::ShouldShowSyncTutorial,
            "didRestoreBrokenTransactions" to ::DidRestoreBrokenTransactions,
            "isOnboardingShown" to ::IsOnboardingShown,
            "didUserSeeLooksFeature" to ::DidUserSeeLooksFeature,
            "didShowLiteDrawerMenu" to ::DidShowLiteDrawerMenu,
            "didEnableDebugMode" to ::DidEnableDebugMode,
            "didShowLooksWhatsNewUpsell" to ::DidShowLooksWhatsNewUpsell,
            "didUserLikeLook" to ::DidUserLikeLook,
            "didPreviouslyLaunchWearApp" to ::DidPreviouslyLaunchWearApp,
            "isChimeEnabled" to ::IsChimeEnabled,
            "shouldBlockChimePermissionRequest" to ::ShouldBlockChimePermissionRequest,
            "shouldShowAddLookTooltip" to ::ShouldShowAddLookTooltip,
            "shouldBlockChimeBottomSheet" to ::ShouldBlockChimeBottomSheet,
            "didUseChimePreviewButton" to ::DidUseChimePreviewButton
        )
        /**
         * Two entries, one per Int leaf; intFactories["totalSyncCount"]?.invoke(5) builds a
         * TotalSyncCount holding 5.
         */
        val intFactories = mapOf<String, (Int) -> IntUserAppStateValue>(
            "totalSyncCount" to ::TotalSyncCount,
            "totalSessionCount" to ::TotalSessionCount
        )
        /**
         * Eight entries, one per String leaf, each keyed by the same string its class passes to
         * the constructor.
         */
        val stringFactories = mapOf<String, (String) -> StringUserAppStateValue>(
            "notificationLastSeenTime" to ::NotificationLastSeenTime,
            "lastLookPostedTime" to ::LastLookPostedTime,
            "lastLookPostedWatchfaceId" to ::LastLookPostedWatchfaceId,
            "lastWatchfaceSyncedId" to ::LastWatchfaceSyncedId,
            "lastExchangedDeviceInfo" to ::LastExchangedDeviceInfo,
            "userPremiumType" to ::UserPremiumType,
            "migratedFacerLiteDevices" to ::MigratedFacerLiteDevices,
            "currentActiveChimeUri" to ::CurrentActiveChimeUri
        )
        /**
         * Returns the object that the class annotation also names, so explicit serializer() calls
         * and annotation-based lookup use the same serializer.
         */
        fun serializer(): KSerializer<UserAppState> = UserStateValueSerializer
    }
}

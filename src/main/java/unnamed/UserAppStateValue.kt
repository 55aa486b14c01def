/*
 * Models user app state as typed key-value entries: a sealed root holds the key, and three
 * abstract branches add a Boolean, Int or String value, each with concrete subclasses per key plus
 * a Custom one. Equality, hashing and text form are fixed in each branch and use only key and
 * value, so which subclass carries an entry does not affect comparison. The companion's maps turn
 * a known key string into a constructor for its subclass, and every lambda passes that same string
 * as the key.
 */
package unnamed

import kotlinx.serialization.Serializable

/**
 * Encoding and decoding of every subclass go through the UserStateValueSerializer named here; the
 * subclasses declare no serializers of their own.
 */
@Serializable(with = UserStateValueSerializer::class)
sealed class UserAppStateValue(val key: String) {
  /**
   * Branch for Boolean entries; being abstract, it is only instantiated through one of its nested
   * subclasses.
   */
  abstract class BooleanValue(key: String, val value: Boolean): UserAppStateValue(key) {
    /**
     * Ignores the concrete class: BooleanValueVariant18("isChimeEnabled", true) equals
     * Custom("isChimeEnabled", true), but a BooleanValue never equals an IntValue or StringValue,
     * even with the same key; final keeps subclasses from changing this.
     */
    final override fun equals(other: Any?): Boolean = other is BooleanValue && other.key == key && other.value == value

    /**
     * Stays consistent with equals because it reads the same two fields; on the JVM true hashes to
     * 1231 and false to 1237, so key "a" (hash 97) with true gives 1328, and Int addition wraps on
     * overflow without failing.
     */
    final override fun hashCode(): Int = key.hashCode() + value.hashCode()

    /**
     * The text names the branch, not the subclass, so a Custom entry and a keyed variant with the
     * same data print alike, for example
     * BooleanUserAppStateValue(key=isOnboardingShown,value=true).
     */
    final override fun toString(): String = "BooleanUserAppStateValue(key=$key,value=$value)"

    /**
     * Each numbered variant adds nothing to its branch; the factory maps decide which key each one
     * is built with, for example Variant9 with isOnboardingShown.
     */
    class BooleanValueVariant1(key: String, value: Boolean) : BooleanValue(key, value)

    class BooleanValueVariant2(key: String, value: Boolean) : BooleanValue(key, value)

    class BooleanValueVariant3(key: String, value: Boolean) : BooleanValue(key, value)

    class BooleanValueVariant4(key: String, value: Boolean) : BooleanValue(key, value)

    class BooleanValueVariant5(key: String, value: Boolean) : BooleanValue(key, value)

    class BooleanValueVariant6(key: String, value: Boolean) : BooleanValue(key, value)

    class BooleanValueVariant7(key: String, value: Boolean) : BooleanValue(key, value)

    class BooleanValueVariant8(key: String, value: Boolean) : BooleanValue(key, value)

    class BooleanValueVariant9(key: String, value: Boolean) : BooleanValue(key, value)

    class BooleanValueVariant10(key: String, value: Boolean) : BooleanValue(key, value)

    class BooleanValueVariant11(key: String, value: Boolean) : BooleanValue(key, value)

    class BooleanValueVariant12(key: String, value: Boolean) : BooleanValue(key, value)

    class BooleanValueVariant13(key: String, value: Boolean) : BooleanValue(key, value)

    class BooleanValueVariant14(key: String, value: Boolean) : BooleanValue(key, value)

    class BooleanValueVariant15(key: String, value: Boolean) : BooleanValue(key, value)

    class BooleanValueVariant16(key: String, value: Boolean) : BooleanValue(key, value)

    class BooleanValueVariant17(key: String, value: Boolean) : BooleanValue(key, value)

    class BooleanValueVariant18(key: String, value: Boolean) : BooleanValue(key, value)

    class BooleanValueVariant19(key: String, value: Boolean) : BooleanValue(key, value)

    class BooleanValueVariant20(key: String, value: Boolean) : BooleanValue(key, value)

    class BooleanValueVariant21(key: String, value: Boolean) : BooleanValue(key, value)

    class BooleanValueVariant22(key: String, value: Boolean) : BooleanValue(key, value)

    class BooleanValueVariant23(key: String, value: Boolean) : BooleanValue(key, value)

    class BooleanValueVariant24(key: String, value: Boolean) : BooleanValue(key, value)

    /** A value under a key that has no factory. */
    class Custom(key: String, value: Boolean) : BooleanValue(key, value)
  }

  /**
   * Branch for Int entries, with the same key-and-value equality rules as the Boolean branch.
   */
  abstract class IntValue(key: String, val value: Int): UserAppStateValue(key) {
    final override fun equals(other: Any?): Boolean = other is IntValue && other.key == key && other.value == value

    /**
     * The value is added as its own hash, so key "a" with 5 gives 102; different pairs can
     * collide, as "a" with 6 and "b" with 5 both give 103.
     */
    final override fun hashCode(): Int = key.hashCode() + value

    final override fun toString(): String = "IntUserAppStateValue(key=$key,value=$value)"

    class IntValueVariant1(key: String, value: Int) : IntValue(key, value)

    class IntValueVariant2(key: String, value: Int) : IntValue(key, value)

    class IntValueVariant3(key: String, value: Int) : IntValue(key, value)

    class IntValueVariant4(key: String, value: Int) : IntValue(key, value)

    /** A value under a key that has no factory. */
    class Custom(key: String, value: Int) : IntValue(key, value)
  }

  /**
   * Branch for String entries; besides numbered variants taking the key as their first argument,
   * two subclasses fix their key in the constructor and take only the value.
   */
  abstract class StringValue(key: String, val value: String): UserAppStateValue(key) {
    final override fun equals(other: Any?): Boolean = other is StringValue && other.key == key && other.value == value

    /**
     * Adds both string hashes, so swapping key and value gives the same hash even though equals
     * tells the two entries apart.
     */
    final override fun hashCode(): Int = key.hashCode() + value.hashCode()

    final override fun toString(): String = "StringUserAppStateValue(key=$key,value=$value)"

    /**
     * Its key string must stay identical to the aiCreationRevealReceipts entry in
     * stringValueFactories, since that factory passes only the value.
     */
    class AiCreationRevealReceiptsValue(value: String) : StringValue("aiCreationRevealReceipts", value)

    /**
     * s1 becomes the key and s2 the value; the factories pass them in that order, and swapping
     * them would store the value as the key.
     */
    class StringValueVariant1(s1: String, s2: String) : StringValue(s1, s2)

    class StringValueVariant2(s1: String, s2: String) : StringValue(s1, s2)

    class LastExchangedDeviceInfoValue(value: String) : StringValue("lastExchangedDeviceInfo", value)

    class StringValueVariant3(s1: String, s2: String) : StringValue(s1, s2)

    class StringValueVariant4(s1: String, s2: String) : StringValue(s1, s2)

    class StringValueVariant5(s1: String, s2: String) : StringValue(s1, s2)

    class StringValueVariant6(s1: String, s2: String) : StringValue(s1, s2)

    class StringValueVariant7(s1: String, s2: String) : StringValue(s1, s2)

    class StringValueVariant8(s1: String, s2: String) : StringValue(s1, s2)

    class StringValueVariant9(s1: String, s2: String) : StringValue(s1, s2)

    class StringValueVariant10(s1: String, s2: String) : StringValue(s1, s2)

    /** A value under a key that has no factory. */
    class Custom(key: String, value: String) : StringValue(key, value)
  }

  // serializer() is generated by the serialization plugin from the class annotation.
  companion object {
    /**
     * Lookup table from stored key to a constructor for its Boolean variant; mapOf keeps insertion
     * order when iterated, and get returns null for a key that is not listed.
     */
    val booleanValueFactories: Map<String, (Boolean) -> BooleanValue> = mapOf(
      "didUserExperienceCrash" to { value: Boolean -> BooleanValue.BooleanValueVariant1("didUserExperienceCrash", value) },
      "didShowOnboardingPremiumUpsell" to { value: Boolean -> BooleanValue.BooleanValueVariant2("didShowOnboardingPremiumUpsell", value) },
      "didUserSeeInterstitialAd" to { value: Boolean -> BooleanValue.BooleanValueVariant3("didUserSeeInterstitialAd", value) },
      "didUserSeeEditProfile" to { value: Boolean -> BooleanValue.BooleanValueVariant4("didUserSeeEditProfile", value) },
      "didUserAcceptRateFacerPrompt" to { value: Boolean -> BooleanValue.BooleanValueVariant5("didUserAcceptRateFacerPrompt", value) },
      "didShowDrawerMenu" to { value: Boolean -> BooleanValue.BooleanValueVariant6("didShowDrawerMenu", value) },
      "shouldShowSyncTutorial" to { value: Boolean -> BooleanValue.BooleanValueVariant7("shouldShowSyncTutorial", value) },
      "didRestoreBrokenTransactions" to { value: Boolean -> BooleanValue.BooleanValueVariant8("didRestoreBrokenTransactions", value) },
      "isOnboardingShown" to { value: Boolean -> BooleanValue.BooleanValueVariant9("isOnboardingShown", value) },
      "didUserSeeLooksFeature" to { value: Boolean -> BooleanValue.BooleanValueVariant10("didUserSeeLooksFeature", value) },
      "didShowLiteDrawerMenu" to { value: Boolean -> BooleanValue.BooleanValueVariant11("didShowLiteDrawerMenu", value) },
      "didEnableDebugMode" to { value: Boolean -> BooleanValue.BooleanValueVariant12("didEnableDebugMode", value) },
      "didShowLooksWhatsNewUpsell" to { value: Boolean -> BooleanValue.BooleanValueVariant13("didShowLooksWhatsNewUpsell", value) },
      "showWatchboxImagineFaces" to { value: Boolean -> BooleanValue.BooleanValueVariant14("showWatchboxImagineFaces", value) },
      "didShowAiCreationIntroduction" to { value: Boolean -> BooleanValue.BooleanValueVariant15("didShowAiCreationIntroduction", value) },
      "didUserLikeLook" to { value: Boolean -> BooleanValue.BooleanValueVariant16("didUserLikeLook", value) },
      "didPreviouslyLaunchWearApp" to { value: Boolean -> BooleanValue.BooleanValueVariant17("didPreviouslyLaunchWearApp", value) },
      "isChimeEnabled" to { value: Boolean -> BooleanValue.BooleanValueVariant18("isChimeEnabled", value) },
      "shouldBlockChimePermissionRequest" to { value: Boolean -> BooleanValue.BooleanValueVariant19("shouldBlockChimePermissionRequest", value) },
      "shouldShowAddLookTooltip" to { value: Boolean -> BooleanValue.BooleanValueVariant20("shouldShowAddLookTooltip", value) },
      "shouldBlockChimeBottomSheet" to { value: Boolean -> BooleanValue.BooleanValueVariant21("shouldBlockChimeBottomSheet", value) },
      "didUseChimePreviewButton" to { value: Boolean -> BooleanValue.BooleanValueVariant22("didUseChimePreviewButton", value) },
      "shouldSuppressLookStorySharePrompt" to { value: Boolean -> BooleanValue.BooleanValueVariant23("shouldSuppressLookStorySharePrompt", value) })

    /**
     * Same scheme for Int keys: intValueFactories["totalSyncCount"]?.invoke(3) yields
     * IntValueVariant1 with key totalSyncCount and value 3.
     */
    val intValueFactories: Map<String, (Int) -> IntValue> = mapOf(
      "totalSyncCount" to { value: Int -> IntValue.IntValueVariant1("totalSyncCount", value) },
      "totalSessionCount" to { value: Int -> IntValue.IntValueVariant2("totalSessionCount", value) },
      "lastFeatureIntroductionSession" to { value: Int -> IntValue.IntValueVariant3("lastFeatureIntroductionSession", value) })

    /**
     * Keys map mostly to numbered variants, while aiCreationRevealReceipts and
     * lastExchangedDeviceInfo map to the subclasses that hold their key themselves.
     */
    val stringValueFactories: Map<String, (String) -> StringValue> = mapOf(
      "notificationLastSeenTime" to { value: String -> StringValue.StringValueVariant1("notificationLastSeenTime", value) },
      "lastAdShownTime" to { value: String -> StringValue.StringValueVariant2("lastAdShownTime", value) },
      "lastFeaturedPopupActionTime" to { value: String -> StringValue.StringValueVariant3("lastFeaturedPopupActionTime", value) },
      "lastLookPostedTime" to { value: String -> StringValue.StringValueVariant4("lastLookPostedTime", value) },
      "lastLookPostedWatchfaceId" to { value: String -> StringValue.StringValueVariant5("lastLookPostedWatchfaceId", value) },
      "aiCreationRevealReceipts" to { value: String -> StringValue.AiCreationRevealReceiptsValue(value) },
      "lastWatchfaceSyncedId" to { value: String -> StringValue.StringValueVariant7("lastWatchfaceSyncedId", value) },
      "lastExchangedDeviceInfo" to { value: String -> StringValue.LastExchangedDeviceInfoValue(value) },
      "userPremiumType" to { value: String -> StringValue.StringValueVariant8("userPremiumType", value) },
      "migratedFacerLiteDevices" to { value: String -> StringValue.StringValueVariant9("migratedFacerLiteDevices", value) },
      "currentActiveChimeUri" to { value: String -> StringValue.StringValueVariant10("currentActiveChimeUri", value) })
  }
}

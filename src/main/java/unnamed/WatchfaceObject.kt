/*
 * Exposes a Parse Watchface record as a WatchfaceItem by reading its fields with has and get
 * checks and falling back to defaults when a field is absent. Many getters pick between a
 * published field and its draft counterpart, so the same object serves both drafts and published
 * faces. File fields become URLs or ImageRequests, and binary content is fetched through
 * ParseFile.data. Reading a colour through parseColorField can write the field back with put,
 * leaving a local change on the object until it is saved.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.Log
import com.parse.ParseClassName
import com.parse.ParseFile
import com.parse.ParseObject
import com.parse.ParseUser
import java.util.ArrayList
import java.util.Date
import org.json.JSONArray

@ParseClassName("Watchface")
class WatchfaceObject : ParseObject(), WatchfaceItem {
  override fun getId(): String = objectId
  /**
   * Each colour getter delegates to parseColorField, so an absent field yields Color.BLACK.
   */
  override fun getPrimaryColor(): Int {
    return parseColorField("primary_color")
  }

  override fun getSecondaryColor(): Int {
    return parseColorField("secondary_color")
  }

  override fun getPrimaryDarkColor(): Int {
    return parseColorField("primary_dark_color")
  }

  override fun getPrimaryLightColor(): Int {
    return parseColorField("primary_light_color")
  }

  override fun getSecondaryDarkColor(): Int {
    return parseColorField("secondary_dark_color")
  }

  override fun getSecondaryLightColor(): Int {
    return parseColorField("secondary_light_color")
  }

  /**
   * The published title wins and draftTitle is read only when title is absent; a present but null
   * title returns null without trying the draft.
   */
  override fun getTitle(): String? {
    return if (has("title")) {
      getString("title")
    } else if (has("draftTitle")) {
      getString("draftTitle")
    } else
      null
  }

  /**
   * Unlike getTitle this checks values, not presence, so a null description falls through to
   * draftDescription and then to the empty string.
   */
  override val description: String
    get() = getString("description") ?: getString("draftDescription") ?: ""

  override fun getOwnerId(): String? {
    val user = parseUserObject
    return user?.objectId
  }

  override fun getOwnerName(): String? {
    val user = parseUserObject
    return if (user != null) {
      UserProfile.displayNameOf(user)
    } else
      null
  }

  override fun getOwnerUsername(): String? {
    val user = parseUserObject
    return if (user != null) {
      user.username
    } else
      null
  }

  /**
   * Absent numeric fields default to 0 here, while getBuildInt and getWatchType return -1 and
   * getOprValue returns -1.0 when their fields are absent.
   */
  override fun getMinClientVersion(): Int {
    return if (has("min_client_version")) {
      getInt("min_client_version")
    } else 0
  }

  override fun getBuild(): String? {
    return if (has("build")) {
      getString("build")
    } else null
  }

  override fun getBuildInt(): Int {
    return if (has("build_int")) {
      getInt("build_int")
    } else -1
  }

  override fun getUserCategories(): List<String> {
    val cats = ArrayList<String>()
    return if (getList<String>("userCategories") != null) {
      getList("userCategories")
    } else cats
  }

  /**
   * The field holds a JSON array string, so ["a","","b"] gives [a, b] with empty strings dropped;
   * a missing field, a null string or malformed JSON returns whatever was collected so far,
   * possibly nothing, and only logs.
   */
  override fun getFeatures(): List<String> {
    val features = ArrayList<String>()
    try {
      if (!has("features")) {
        Log.w(WatchfaceObject::class.java.simpleName, "Watchface has no feature list: $objectId")
        return features
      }
      val featureString = getString("features") ?: return features
      val array = JSONArray(featureString)
      for (i in 0 until array.length()) {
        val s = array.getString(i)
        if (s != null && "" != s) {
          features.add(s)
        }
      }
    } catch (exception: Exception) {
      Log.w(WatchfaceObject::class.java.simpleName, "Encountered an unexpected Exception while attempting to parse feature list; ignoring, results may be empty.", exception)
    }

    return features
  }

  override fun getUserTags(): List<String> {
    return getList<String>("userTags") ?: ArrayList()
  }

  override fun getSyncCount(): Int {
    return if (has("sync_count")) {
      getInt("sync_count")
    } else 0
  }

  override fun getSyncCountWeekly(): Int {
    return if (has("sync_count_weekly")) {
      getInt("sync_count_weekly")
    } else 0
  }

  /**
   * Published file URL is preferred over the draft one; see resolveFileUrl.
   */
  override fun giveFile(): String? {
    return resolveFileUrl(false)
  }

  override fun giveLivePreview(): ImageRequest<Drawable>? {
    // livePreview wins; draftLivePreview is read when livePreview is absent or holds no file.
    val file = (if (has("livePreview")) getParseFile("livePreview") else null) ?: getParseFile("draftLivePreview")
    return file?.url?.let { ImageRequest<Drawable>(it) }
  }

  override fun giveMejResourceUrl(): String? {
    return if (has("mejResourceFile")) {
      val mejResourceFile = getParseFile("mejResourceFile")
      mejResourceFile?.url
    } else null
  }

  /**
   * Prefers optimizedDraft over draft; ParseFile.data fetches the bytes synchronously, and any
   * failure is logged and turned into null.
   */
  val draftData: ByteArray?
    get() {
      var parseFile: ParseFile? = ParseFieldAccessor.getParseFile(this, "optimizedDraft")
      if (parseFile == null) {
        parseFile = ParseFieldAccessor.getParseFile(this, "draft")
      }

      if (parseFile != null) {
        try {
          return parseFile.data
        } catch (exception: Exception) {
          Log.w(WatchfaceObject::class.java.simpleName, "Encountered an unexpected Exception while attempting to get Draft Watchface data file; returning null.", exception)
          return null
        }

      }

      return null
    }

  override fun giveChimePreviewUrl(): String? {
    return chimeFileUrl
  }

  /**
   * The draft chime wins when present and non-null; otherwise the published chime URL is returned,
   * which may itself be null.
   */
  override fun giveDraftChimePreviewUrl(): String? {
    return if (has("draftChime")) {
      val file = getParseFile("draftChime")
      if (file != null) file.url else chimeFileUrl
    } else chimeFileUrl
  }

  /**
   * Fields are checked in a fixed order: draftDimRoundPreview, dimRoundPreview, draftDimPreview,
   * dimPreview. The first present field decides, so if it holds no file the result is null without
   * trying the rest.
   */
  override fun giveDimPreviewUrl(): String? {
    return if (has("draftDimRoundPreview")) {
      val preview = getParseFile("draftDimRoundPreview")
      preview?.url
    } else if (has("dimRoundPreview")) {
      val preview = getParseFile("dimRoundPreview")
      preview?.url
    } else if (has("draftDimPreview")) {
      val preview = getParseFile("draftDimPreview")
      preview?.url
    } else if (has("dimPreview")) {
      val preview = getParseFile("dimPreview")
      preview?.url
    } else {
      null
    }
  }

  /**
   * Characters at or below a space, such as tabs and newlines, are trimmed from both ends.
   */
  override fun giveGooglePlayId(): String? {
    return if (has("google_play_id")) {
      val googlePlayId = getString("google_play_id")
      googlePlayId?.trim { it <= ' ' }
    } else null
  }

  override fun isProtected(): Boolean {
    return if (has("is_protected")) {
      getBoolean("is_protected")
    } else false
  }

  override fun getSecretKey(): String? {
    return if (hasSecretKey()) {
      getString("secretKey")
    } else null
  }

  /**
   * A key counts only when the field is present and its string is non-empty; getSecretKey goes
   * through this check before reading.
   */
  override fun hasSecretKey(): Boolean {
    return if (has("secretKey")) {
      !getString("secretKey").isEmpty()
    } else false
  }

  override fun getWatchType(): Int {
    return if (has("watch_type")) {
      getInt("watch_type")
    } else -1
  }

  override fun getStatus(): String? {
    return if (has("status")) {
      getString("status")
    } else null
  }

  override fun giveCapabilities(): List<TaggedId> {
    val capabilities = ArrayList<TaggedId>()
    // Published capabilities win over draftCapabilities, each string is converted with
    // TaggedId.parse, and with neither list the result is empty.
    val values = (if (has("capabilities")) getList<String>("capabilities") else null) ?: getList<String>("draftCapabilities")
    values?.mapTo(capabilities) { TaggedId.parse(it) }

    return capabilities
  }

  override fun giveTargetPlatforms(): List<String>? {
    return if (has("targetPlatforms")) {
      getList("targetPlatforms")
    } else null
  }

  override fun isBeta(): Boolean {
    return if (has("is_beta")) {
      getBoolean("is_beta")
    } else false
  }

  override fun isSyncingDisabled(): Boolean {
    return if (has("syncingDisabled")) {
      getBoolean("syncingDisabled")
    } else false
  }

  override fun getSyncingRestriction(): Int {
    return if (has("syncingRestriction")) {
      getInt("syncingRestriction")
    } else 0
  }

  override fun getOprValue(): Double {
    return if (has("oprValue")) {
      getDouble("oprValue")
    } else -1.0
  }

  override fun giveDeleteReason(): String? {
    return if (has("deleteReason")) {
      getString("deleteReason")
    } else null
  }

  override fun isPremium(): Boolean {
    return if (has("premium")) {
      getBoolean("premium")
    } else false
  }

  override fun getThumbnail(): ImageRequest<Bitmap>? = preview

  /**
   * Mirrors draftData for the published content: optimizedFile first, then file, with failures
   * logged and turned into null.
   */
  val data: ByteArray?
    get() {
      var parseFile = ParseFieldAccessor.getParseFile(this, "optimizedFile")
      if (parseFile == null) {
        parseFile = ParseFieldAccessor.getParseFile(this, "file")
      }

      if (parseFile != null) {
        try {
          return parseFile.data
        } catch (exception: Exception) {
          Log.w(WatchfaceObject::class.java.simpleName, "Encountered an unexpected Exception while attempting to get Watchface data file; returning null.", exception)
          return null
        }

      }

      return null
    }

  /**
   * Within each group the optimized file beats the plain one, then preferDraft only sets which
   * group is tried first. E.g. with only draft set and preferDraft false, the draft URL is still
   * returned.
   */
  fun resolveFileUrl(preferDraft: Boolean): String? {
    val parseFile = if (has("optimizedFile")) {
      getParseFile("optimizedFile")
    } else if (has("file")) {
      getParseFile("file")
    } else null
    val parseFileDraft = if (has("optimizedDraft")) {
      getParseFile("optimizedDraft")
    } else if (has("draft")) {
      getParseFile("draft")
    } else null
    if (preferDraft) {
      if (parseFileDraft != null) {
        return parseFileDraft.url
      }
      if (parseFile != null) {
        return parseFile.url
      }
    } else {
      if (parseFile != null) {
        return parseFile.url
      }
      if (parseFileDraft != null) {
        return parseFileDraft.url
      }
    }
    return null
  }

  val chimeFileUrl: String?
    get() {
      val chimeFile = if (has("chime")) getParseFile("chime") else null
      return chimeFile?.url
    }

  /**
   * Here the published preview beats draftPreview, the opposite order to giveDimPreviewUrl.
   */
  override val preview: ImageRequest<Bitmap>?
    get() {
      val draftFile = if (has("draftPreview")) getParseFile("draftPreview") else null
      val file = if (has("preview")) getParseFile("preview") else null
      if (file != null) {
        return ImageRequest(file.url)
      }
      if (draftFile != null) {
        return ImageRequest(draftFile.url)
      }
      return null
    }

  private val parseUserObject: ParseUser?
    get() = ParseFieldAccessor.getUser(this)

  /**
   * A non-empty string value is parsed with the Date(String) constructor; otherwise the field is
   * read as a Parse date.
   */
  val approvedAt: Date?
    get() {
      if (has("approvedAt")) {
        val iso = getString("approvedAt")
        if (iso != null && "" != iso) {
          return Date(iso)
        }

        return getDate("approvedAt")
      }

      return null
    }

  /**
   * Returns createdAt in epoch milliseconds, or 0 when createdAt is null.
   */
  override fun getCreatedTime(): Long {
    val date = createdAt
    return if (date != null) {
      date.time
    } else 0
  }

  /**
   * An absent field gives Color.BLACK, but a present field that is null or fits neither format
   * gives 0.
   */
  fun parseColorField(fieldName: String): Int {
    if (!has(fieldName)) {
      return Color.BLACK
    }

    val rawColor = getString(fieldName) ?: return 0

    try {
      return Color.parseColor(rawColor)
    } catch (illegalArgumentException: IllegalArgumentException) {
      // Colours stored as plain integers are rewritten as colour strings
      try {
        // E.g. "255" fails parseColor, parses to 255, is stored back as "#000000FF" through put
        // and 255 is returned.
        val converted = Integer.parseInt(rawColor)
        val colorHex = String.format("#%08X", converted)
        put(fieldName, colorHex)
        return converted
      } catch (numberFormatException: NumberFormatException) {
        return 0
      }
    }

  }

}

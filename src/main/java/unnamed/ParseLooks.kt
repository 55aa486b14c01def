package unnamed

import com.parse.ParseClassName
import com.parse.ParseObject
import com.parse.ParseUser

/** A Look as the server keeps it (class WristSelfie): a wrist photo of a user wearing a face. */
@ParseClassName("WristSelfie")
class ParseLooks : ParseObject() {
    val author: ParseUser? get() = if (has("author")) getParseUser("author") else null

    val watchface: ParseObject? get() = if (has("watchface")) getParseObject("watchface") else null

    val imageUrl: String? get() = if (has("fileUrl")) getString("fileUrl") else ParseFieldAccessor.getFileUrl(this, "file")

    val likeCount: Int get() = getInt("likeCount")

    val commentCount: Int get() = getInt("commentCount")

    /** Whether the signed-in user likes it (the server adds this for the asking user). */
    val isLiked: Boolean get() = getBoolean("liked")
}

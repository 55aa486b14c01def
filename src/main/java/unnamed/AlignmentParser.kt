package unnamed

import android.graphics.Paint
import org.json.JSONObject

object AlignmentParser {
    @JvmStatic
    fun parseAlignment(json: JSONObject?): Paint.Align {
        // A null object, a missing key or any other code yields LEFT.
        val alignment = json?.optString("alignment")
        return when (alignment) {
            "0" -> Paint.Align.LEFT
            "1" -> Paint.Align.CENTER
            "2" -> Paint.Align.RIGHT
            else -> Paint.Align.LEFT // Default value if none of the expected strings match
        }
    }
}

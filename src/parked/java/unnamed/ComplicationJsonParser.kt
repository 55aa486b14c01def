/*
 * Builds a ComplicationHolder from a complication's JSON object by reading its uid, its type and
 * its optional metadata shape. It logs a warning when "default" is not one of five known names,
 * and returns null if the uid or the type is missing. On phone devices it also caches a
 * placeholder text-and-icon content in the holder. The device type is loaded on first use.
 */
package unnamed

import android.content.Context
import android.util.Log
import com.ralvevan.facerrel.lib.R
import kotlin.math.max
import org.json.JSONException
import org.json.JSONObject

class ComplicationJsonParser(@JvmField val context: Context) {
    companion object {
        init {
            // Reading the field makes sure WidgetKeys is initialised first.
            WidgetKeys.LETTERS
        }

        @JvmField
        val PLACEHOLDER_TEXT: String = "--"
        @JvmField
        val placeholderIconRes: Int = R.drawable.complicationplaceholder
    }

    @Throws(JSONException::class)
    fun parse(obj: JSONObject): ComplicationHolder? {
        obj.toString()
        // A missing uid becomes -1, which makes parse return null further down.
        val uid = if (obj.has("uid")) obj.getInt("uid") else -1
        val name = if (obj.has("name")) {
            obj.getString("name")
        } else {
            null
        }
        val optionalModuleUtils = if (obj.has("type")) {
            ComplicationTypeParser()
            // getJSONObject throws JSONException when "type" is an array, so the catch parses only
            // the array's first element; an empty array gives null, and a value that is neither an
            // object nor an array escapes as JSONException.
            try {
                ComplicationTypeParser.parse(obj.getJSONObject("type"))
            } catch (e: JSONException) {
                val arr = obj.getJSONArray("type")
                if (arr.length() > 0) {
                    arr.getJSONObject(0)?.let { jsonObj ->
                        ComplicationTypeParser.parse(jsonObj)
                    }
                } else {
                    null
                }
            }
        } else {
            null
        }
        val metadata: ComplicationMetadata? = if (obj.has("metadata")) {
            val metaObj = obj.getJSONObject("metadata")
            val shapeStr = metaObj.optString("shape", "CIRCLE")
            val posX = metaObj.optDouble("posX")
            val posY = metaObj.optDouble("posY")
            val sizeX = max(metaObj.optDouble("sizeX"), 0.0)
            val sizeY = max(metaObj.optDouble("sizeY"), 0.0)

            // Any shape string that matches no ComplicationShape constant makes valueOf throw, so
            // it falls back to CIRCLE instead of failing the parse.
            val shapeType = try {
                ComplicationShape.valueOf(shapeStr)
            } catch (e: Throwable) {
                ComplicationShape.CIRCLE
            }
            shapeType.toString()
            metaObj.toString()

            ComplicationMetadata(shapeType)
        } else {
            null
        }
        // This check only logs: an absent or unknown default, such as "WEATHER", changes nothing
        // in the returned holder.
        if (optionalModuleUtils != null && obj.has("default")) {
            obj.toString()
            val default = if (obj.has("default")) obj.getString("default") else null
            val validDefault = if (default != null) {
                when (default) {
                    "SUN", "DATE", "STEPS", "BATTERY", "NEXT_EVENT" -> true
                    else -> false
                }
            } else false

            if (!validDefault) {
                Log.w(ComplicationDefaults::class.java.simpleName, "No complication default was set for ComplicationID: [${uid}]")
            }
        }

        // Both a negative uid and an unparsed type end here, so the caller gets null and never a
        // partly filled holder.
        if (uid < 0 || optionalModuleUtils == null) {
            Log.e(ComplicationJsonParser::class.java.simpleName, "Failed to parse Complication from JSON: $obj")
            return null
        }

        val result: ComplicationHolder = ComplicationHolder(uid, optionalModuleUtils, metadata)

        val status = PlatformManager.getInstance(context)
        // The loaded device type is stored on the shared PlatformManager instance, so later parses
        // skip the loader.
        if (status.deviceType == null) {
            status.deviceType = PlatformManager.DeviceTypeLoader(status.source, PlatformManager.DEVICE_TYPE_KEY).load() as PlatformManager.DeviceType
        }
        if (PlatformManager.DeviceType.PHONE == status.deviceType) {
            val placeholder = TextIconContent(PLACEHOLDER_TEXT, placeholderIconRes)
            synchronized(result) {
                result.cachedComplication = placeholder
            }
        }

        return result
    }
}

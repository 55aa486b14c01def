/*
 * Reads optional fields from a ParseObject without letting lookup errors escape. Each reader first
 * checks that the field exists and returns null if it does not. Any Throwable raised during the
 * read is logged as a warning with the field name and object id, and also becomes null. getFileUrl
 * builds on getParseFile, so a missing field, a failed read or a null file all end in a null URL.
 */
package unnamed

import android.util.Log
import com.parse.ParseFile
import com.parse.ParseObject
import com.parse.ParseUser

object ParseFieldAccessor {

    /**
     * Returns null both when the field is absent and when reading it throws, so callers cannot
     * tell the two cases apart without the log.
     */
    @JvmStatic
    fun getParseFile(parseObject: ParseObject, fieldName: String): ParseFile? {
        return try {
            if (parseObject.has(fieldName)) {
                parseObject.getParseFile(fieldName)
            } else null
        } catch (throwable: Throwable) {
            Log.w(
                ParseFieldAccessor::class.java.simpleName,
                "Unable to get field [$fieldName] from ParseObject [${parseObject.objectId}",
            )
            null
        }
    }

    /**
     * Null-safe chain: any null from getParseFile short-circuits to a null URL.
     */
    @JvmStatic
    fun getFileUrl(parseObject: ParseObject, fieldName: String): String? {
        return getParseFile(
            parseObject = parseObject,
            fieldName = fieldName,
        )?.url
    }

    @JvmStatic
    fun getString(parseObject: ParseObject, fieldName: String): String? {
        return try {
            if (parseObject.has(fieldName)) {
                parseObject.getString(fieldName)
            } else null
        } catch (throwable: Throwable) {
            Log.w(
                ParseFieldAccessor::class.java.simpleName,
                "Unable to get field [$fieldName] from ParseObject [${parseObject.objectId}",
            )
            null
        }
    }

    /**
     * Same pattern as getString, fixed to the "user" field and read as a ParseUser.
     */
    @JvmStatic
    fun getUser(parseObject: ParseObject): ParseUser? {
        return try {
            if (parseObject.has("user")) {
                parseObject.getParseUser("user")
            } else null
        } catch (throwable: Throwable) {
            Log.w(
                ParseFieldAccessor::class.java.simpleName,
                "Unable to get field [user] from ParseObject [${parseObject.objectId}",
            )
            null
        }
    }

}

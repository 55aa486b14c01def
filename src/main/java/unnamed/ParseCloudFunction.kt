package unnamed

import android.util.Log
import com.ralvevan.facerrel.App
import com.parse.ParseCloud
import com.parse.ParseException
import com.parse.ParseUser
import com.ralvevan.facerrel.lib.sync.operations.BaseOperation
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONObject
import org.koin.java.KoinJavaComponent
import java.util.HashMap

/**
 * Provides an easier route to calling Cloud Functions from Parse. Subclasses can
 * call [callFunction] to call the given function with the collected params
 * and receive its result.
 *
 * Subclass this class to define individual strongly-typed wrappers around different Cloud Function calls.
 */
abstract class ParseCloudFunction<I, O> : BaseOperation<I, O>(null, null) {

    @JvmField
    val params: HashMap<String, Any?>

    init {
        // Set the platform parameter first; subclasses can override this.
        val params = HashMap<String, Any?>()
        // Set in init, so every call carries "platform" unless a subclass later replaces it
        // through putParam with the same name.
        params["platform"] = KoinJavaComponent.get<DeviceRepositoryBase>(DeviceRepositoryBase::class.java)
            .getWatchDevice().devicePlatform.convertToApiCompatibleString()
        this.params = params
    }

    /**
     * The value comes before the name. A repeated name overwrites the earlier value, and a null
     * value is still sent as an entry.
     */
    fun putParam(value: Any?, name: String) {
        params[name] = value
    }

    /**
     * Returns null on any failure. Only a ParseException is logged and reported; any other
     * exception yields null silently.
     */
    fun <T> callFunction(methodName: String): T? = try {
        ParseCloud.callFunction<T>(methodName, params)
    } catch (e: ParseException) {
        // Log to analytics
        val errorInfo = JSONObject()
        // If building the payload fails, the error is only printed, and the analytics event is
        // still logged with whatever fields were added.
        try {
            errorInfo.put("parse_error_msg", e.message)
            errorInfo.put("parse_error_code", e.code)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        AnalyticsTracker.getInstance(App.getInstance().applicationContext).logEvent("Parse Error", errorInfo)

        // Session recovery runs asynchronously, so this call returns null before that handler
        // finishes.
        if (e.code == ParseException.INVALID_SESSION_TOKEN) {
            // The session token is no longer valid.
            GlobalScope.launch { ParseUser.logOut() }
        } else {
            Log.e("Parse Error Handler", "No specific behavior for exception: $e")
        }

        Log.w(
            javaClass.simpleName,
            "Unable to call ParseCloud Method [" + methodName
                + "] with params [" + params
                + "] due to Parse Exception; aborting.", e
        )
        null
    } catch (e: Exception) {
        null
    }
}

/*
 * Wraps one untyped value and serves several unrelated callbacks by casting that value to what
 * each method needs: a Callable for the task continuation, an activity for the help-link handler,
 * a PreferenceStore for ID generation and a Type for enum map creation. Each method works only on
 * an instance built with the matching kind of value; any other throws ClassCastException.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.gson.JsonIOException
import com.ralvevan.facerrel.ui.activities.WatchfaceDetailActivity
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.EnumMap
import java.util.concurrent.Callable

class MultiAdapter(private val value: Any) : Continuation<Any?, Any?>, LinkListener,
    ChangeListener2 {

    /**
     * Wraps a PreferenceStore, the shape nextId expects.
     */
    constructor(context: Context) : this(
        PreferenceStore(
            context,
            "LastUsedNotificationPref"
        )
    )

    override fun then(task: Task<Any?>?): Any? {
        return (value as Callable<*>).call()
    }

    companion object {
        var instance: MultiAdapter? = null
    }

    override fun onChanged(link: HelpLink) {
        (value as WatchfaceDetailActivity).startActivity(
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse("https://help.example/hc/en-us/articles/13741934128411-Why-are-some-watch-faces-are-marked-as-unavailable-to-sync")
            )
        )
    }

    fun nextId(): Int {
        val store = value as PreferenceStore
        // With no stored value the counter starts at 0, which is both saved and returned.
        val id = store.current() ?: run {
            store.update(0)
            return 0
        }
        store.update(id + 1)

        if (id + 1 == 1_000_000) {
            return nextId()
        } else {
            return id + 1
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun newEnumMap(): Any {
        val type = value as Type

        if (type is ParameterizedType) {
            // For example, EnumMap<Color, String> yields an empty EnumMap keyed by the Color
            // class; a raw type or a wildcard key ends in JsonIOException.
            val enumType = type.actualTypeArguments[0]
            if (enumType is Class<*>) {
                return EnumMap<Nothing, Any?>(enumType as Class<Nothing>)
            }
        }
        throw JsonIOException("Invalid EnumMap type: $type")
    }
}

package unnamed

import android.content.Context
import android.content.SharedPreferences

/** The preferences file of the Surprise Me (daily mix) system. */
object SurpriseMePreferences {
    @JvmStatic
    fun get(context: Context): SharedPreferences? =
        context.getSharedPreferences("SurpriseMePreferences", Context.MODE_PRIVATE)
}

package unnamed

import android.app.Application
import android.content.Context
import android.content.SharedPreferences

public object AppPreferences {
    @JvmStatic
    public fun getPreferences(context: Application): SharedPreferences {
        // Package name plus _preferences matches the default preferences file.
        return context.getSharedPreferences(context.applicationContext.packageName + "_preferences", Context.MODE_PRIVATE)
    }
}

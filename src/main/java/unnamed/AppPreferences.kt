package unnamed

import android.app.Application
import android.content.SharedPreferences

public object AppPreferences {
    @JvmStatic
    public fun getPreferences(context: Application): SharedPreferences {
        // Package name plus _preferences matches the default preferences file; 0 is MODE_PRIVATE.
        return context.getSharedPreferences(context.applicationContext.packageName + "_preferences", 0)
    }
}

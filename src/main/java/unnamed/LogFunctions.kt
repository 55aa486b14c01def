package unnamed

import android.util.Log

/** Writes [message] and the stack trace of [throwable] to the log at the given [level] (a [Log] priority). */
fun log(level: Int, tag: String, message: String, throwable: Throwable? = null) {
    Log.println(level, tag, if (throwable != null) message + '\n' + Log.getStackTraceString(throwable) else message)
}

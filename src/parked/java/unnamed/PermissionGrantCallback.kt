/*
 * Acts as one (Any?) -> Unit callback with two behaviours chosen by kind. With kind 0, set by the
 * four-argument constructor, it calls action on a non-null input, logs and absorbs any throwable,
 * and forwards a non-null result to handler. With kind 1, it reads the input as a map of
 * permission to Boolean, runs action if any entry is true and handler otherwise, then runs
 * completion in both cases.
 */
package unnamed

import android.util.Log

/**
 * A callback that either safely invokes a function and passes its non-null
 * result on, or reacts to the result of a permission request.
 */
class PermissionGrantCallback private constructor(
    private val kind: Int,
    private val action: Any?,
    private val handler: Any?,
    private val completion: Any?
) : (Any?) -> Unit {

    constructor(action: () -> Unit, handler: () -> Unit, completion: () -> Unit) :
        this(1, action, handler, completion)

    constructor(action: (Any?) -> Any?, handler: (Any?) -> Unit, completion: Any, s: String) :
        this(0, action, handler, completion)

    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                var result: Any? = null
                // A null input skips the call and leaves result null.
                if (p1 != null) {
                    try {
                        result = (action as (Any?) -> Any?).invoke(p1)
                    } catch (throwable: Throwable) {
                        LogUtils.logAtLevel(
                            Log.WARN,
                            "KotlinUtil",
                            "Unable to safeInvoke callable [${p1}]",
                            throwable
                        )
                    }
                }

                if (result != null) {
                    return (handler as (Any?) -> Unit).invoke(result)
                } else {
                    completion!!.javaClass.simpleName
                    p1.toString()
                }
            }
            else -> {
                // Granted if any requested permission was granted
                val granted = (p1 as Map<*, *>).entries.map { it.value as Boolean }

                // Example: {read=false, write=true} still runs action because one granted entry is
                // enough, while an empty map runs handler.
                if (granted.any { it }) {
                    (action as () -> Unit).invoke()
                } else {
                    (handler as () -> Unit).invoke()
                    Log.e("MediaPicker", "Storage permissions not granted")
                }
                return (completion as () -> Unit).invoke()
            }
        }
    }
}

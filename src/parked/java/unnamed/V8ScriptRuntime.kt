/*
 * Runs script expressions on two J2V8 runtimes held in atomic references: compileRuntime turns an
 * expression into evaluable code through its JavaScript compileExpression, and evalRuntime runs
 * code through evaluate and takes values through setEnvironment. resolveLabel compiles, then
 * test-runs the result strictly, so any failure becomes EMPTY_TAG, while evaluateOrNull evaluates
 * leniently. Every call packs its arguments into a V8Array that useAndRelease frees on both
 * outcomes. An empty reference turns calls into null, an empty string or no action.
 */
package unnamed

import android.util.Log
import com.eclipsesource.v8.V8
import com.eclipsesource.v8.V8Array
import com.eclipsesource.v8.V8Object
import com.eclipsesource.v8.V8Value
import java.lang.reflect.Method
import java.util.concurrent.atomic.AtomicReference

class V8ScriptRuntime : AbstractScript(), ResolveLabel, Disposable5 {

    val runtimeDisposable: MZ = MZ()
    /**
     * registerObject hands every V8Object it creates, wrapped in ReleasableDisposable, to this
     * object.
     */
    val objectDisposable: MZ = MZ()
    val compileRuntime: AtomicReference<V8> = AtomicReference()
    val evalRuntime: AtomicReference<V8> = AtomicReference()

    override fun dispose() {
        // Each disposal has its own try, so a failure in the first still lets the second and
        // super.dispose run; failures are only logged.
        try {
            objectDisposable.dispose()
        } catch (e: Throwable) {
            AppLog.log(Log.WARN, "KotlinUtil", "Unable to safeInvoke callable [$this]", e)
        }
        try {
            runtimeDisposable.dispose()
        } catch (e: Throwable) {
            AppLog.log(Log.WARN, "KotlinUtil", "Unable to safeInvoke callable [$this]", e)
        }
        super.dispose()
    }

    override fun initialize(scriptEnvironment: ComposerGroup) {
        ArrayList<Any>()
        val callback: ScriptCallback = ScriptCallback(this)
        scriptEnvironment.register(scriptEnvironment.runtime, null, callback)
    }

    override fun isDisposed(): Boolean {
        // Thanks to short-circuiting, runtimes are checked only after both trackers pass; an
        // absent runtime is skipped, so with both references empty that last check is true.
        return runtimeDisposable.b && objectDisposable.b && run {
            val runtimes: MutableList<V8> = ArrayList<V8>()
            var value: V8? = evalRuntime.get()
            if (value != null) {
                runtimes.add(value)
            }
            value = compileRuntime.get()
            if (value != null) {
                runtimes.add(value)
            }
            runtimes.all { it.isReleased }
        }
    }

    override fun transform(expression: String): String? {
        return expression
    }

    override fun resolveLabel(expression: String): String {
        val transformedExpression: String? = super.resolveLabel(expression)
        val compileRuntime: V8? = compileRuntime.get()
        if (compileRuntime != null) {
            // A released runtime, or a null or blank compiled input, yields EMPTY_TAG without
            // calling into JavaScript.
            if (!compileRuntime.isReleased && transformedExpression != null && !transformedExpression.isBlank()) {
                return V8Array(compileRuntime).push(transformedExpression).useAndRelease { arguments ->
                    val evaluatable: String? = try {
                        val evalLabel: String? = compileRuntime.executeStringFunction("compileExpression", arguments)
                        // A compiled expression that fails strict evaluation falls back to EMPTY_TAG
                        evalLabel?.also {
                            // The evaluation result is discarded; strict mode makes a failing
                            // evaluation rethrow into the catch below.
                            evaluate(
                                it, true
                            )
                        }
                    } catch (e: Throwable) {
                        AppLog.log(Log.WARN, "KotlinUtil", "Unable to safeInvoke callable [$this]", e)
                        null
                    }
                    evaluatable ?: EMPTY_TAG
                }
            }
            return EMPTY_TAG
        }
        // Reached only when no compile runtime is set, and this path returns an empty string
        // rather than EMPTY_TAG.
        Log.e(V8ScriptRuntime::class.java.simpleName, "No loaded runtime exists with function [compileExpression]")
        return ""
    }

    override fun evaluateOrNull(expression: String): String? {
        return evaluate(expression, false)
    }

    fun evaluate(expression: String, strict: Boolean): String? {
        super.evaluateOrNull(expression)
        val evalRuntime: V8? = evalRuntime.get()
        // These cases give null, unlike a lenient evaluation failure, which gives EMPTY_TAG.
        if (evalRuntime == null || evalRuntime.isReleased || expression.isBlank()) {
            return null
        }
        return V8Array(evalRuntime).push(expression).useAndRelease { arguments ->
            try {
                evalRuntime.executeStringFunction("evaluate", arguments)
            } catch (e: Throwable) {
                AppLog.log(Log.WARN, "KotlinUtil", "Unable to safeInvoke callable [$this]", e)
                // In strict mode the error propagates, and useAndRelease still releases the
                // arguments before rethrowing.
                if (strict) {
                    throw e
                }
                EMPTY_TAG
            }
        }
    }

    fun <T> registerObject(v8Runtime: V8, name: String, type: Class<T>, errorHandler: T) {
        if (!v8Runtime.isReleased) {
            V8Object(v8Runtime)
                .also {
                    // The object is handed over right after creation, before the released check
                    // and method registration.
                    objectDisposable.b(ReleasableDisposable(it))
                }
                .takeIf {
                    !it.isReleased
                }
                .let { obj: V8Object? ->
                    if (obj != null) {
                        // Only methods declared on type itself are exposed, each under its own
                        // name dispatching to errorHandler; declaredMethods comes back in no fixed
                        // order.
                        for (method: Method in type.declaredMethods) {
                            obj.let { it: V8Object ->
                                it.registerJavaMethod(errorHandler, method.name, method.name, method.parameterTypes)
                            }
                        }
                        v8Runtime.add(name, obj)
                    }
                }
        }
    }

    fun setEnvironmentValue(value: Any?, name: String) {
        val evalRuntime: V8? = evalRuntime.get()
        if (evalRuntime != null) {
            V8Array(evalRuntime)
                .push(name)
                .let { arr: V8Array ->
                    when (value) {
                        is V8Value -> {
                            // Each branch repeats push so the smart cast selects the matching
                            // V8Array.push overload.
                            arr.push(value)
                        }
                        is Boolean -> {
                            arr.push(value)
                        }
                        is Double -> {
                            arr.push(value)
                        }
                        is Int -> {
                            arr.push(value)
                        }
                        is String -> {
                            arr.push(value)
                        }
                        else -> {
                            // A null value lands here too; the array is released at once and the
                            // null result skips the call below.
                            Log.w("V8Array", "Tried to set an Environment value for [" + name + "] with an invalid type: [" + value.toString() + "]")
                            arr.release()
                            null
                        }
                    }
                }?.useAndRelease { args: V8Array ->
                    try {
                        evalRuntime.executeFunction("setEnvironment", args)
                    } catch (e: Throwable) {
                        AppLog.log(Log.WARN, "KotlinUtil", "Unable to safeInvoke callable [$evalRuntime]", e)
                    }
                }
        }
    }
}

/**
 * Runs [block] with this array and releases the array afterwards; if [block] fails,
 * a failure while releasing is added to that error as suppressed.
 */
private inline fun <R> V8Array.useAndRelease(block: (V8Array) -> R): R {
    val result: R = try {
        block(this)
    } catch (e: Throwable) {
        try {
            release()
        } catch (releaseError: Throwable) {
            e.addSuppressed(releaseError)
        }
        throw e
    }
    // On success the release runs outside the try, so a release failure here is thrown directly
    // and the result is lost.
    release()
    return result
}

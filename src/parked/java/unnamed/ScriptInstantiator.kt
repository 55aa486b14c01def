/*
 * Builds a V8-backed expression context from scripts and gives each non-blank script its own
 * runtime. Any method overrides, tag overrides and console that are set become globals there.
 * After the script runs, the runtime is kept only if it defines compileExpression or evaluate and
 * fills a still-empty slot on the context, which then holds its disposable. A runtime whose script
 * throws, or that claims no slot, is released at once, so each slot is served by at most one
 * runtime.
 */
package unnamed

import android.util.Log
import com.eclipsesource.v8.V8
import com.ralvevan.facerrel.lib.engine.script.pulsar.ScriptConsole
import com.ralvevan.facerrel.lib.engine.script.pulsar.method.MethodOverrides
import com.ralvevan.facerrel.lib.engine.script.pulsar.tag.TagOverrides

object ScriptInstantiator : ScriptFactory() {

    override fun create(
        methods: SensorMethods,
        tags: TagOverridesHub,
        console: NoOpScriptConsole,
        vararg scripts: String,
    ): ExpressionContext {
        val operator = V8ScriptRuntime(0)

        val scriptsCopy = scripts.copyOf()
        Thread.currentThread().name
        Thread.currentThread().id
        val methodOverrides = operator.methodOverrides
        // Both override slots are reset here; registration below reads them per script, so only
        // values present at that moment become globals.
        methodOverrides.set(null)
        val tagOverrides = operator.tagOverrides
        tagOverrides.set(null)
        val scriptConsole = operator.console
        scriptConsole.set(console)

        for (script in scriptsCopy) {
            // Every script goes through transform, even one that is blank or comes after disposal.
            operator.transform(script)

            // Blank scripts, and every script once the context is disposed, are skipped without
            // creating a runtime.
            if (script.isNotBlank() && !operator.isDisposed()) {
                // A fresh runtime per script keeps one script's globals out of the next.
                val v8 = V8.createV8Runtime()

                val functionOverrides = methodOverrides.get()
                if (functionOverrides != null) {
                    operator.registerObject(v8, "NativeFunctionOverrides", MethodOverrides::class.java, functionOverrides)
                }
                val nativeTagOverrides = tagOverrides.get()
                if (nativeTagOverrides != null) {
                    operator.registerObject(v8, "NativeTagOverrides", TagOverrides::class.java, nativeTagOverrides)
                }
                val currentConsole = scriptConsole.get()
                if (currentConsole != null) {
                    operator.registerObject(v8, "console", ScriptConsole::class.java, currentConsole)
                }

                try {
                    v8.executeVoidScript(script)
                } catch (e: Exception) {
                    // As V8ObjectDisposable does: the console object registered above is still held,
                    // so release(true) would throw instead of going on to the next script.
                    v8.release(false)
                    Log.e(V8ScriptRuntime::class.java.simpleName, "J2V8 Script could not be loaded", e)
                    continue
                }
                // The wrapper lets the runtime be handed to the context or disposed as one unit.
                val disposable = V8ObjectDisposable(v8)

                // The runtime itself fills the compileExpression slot, but only when the script
                // defined that global.
                val method = v8.takeIf { v8.keys.contains("compileExpression") }
                var isValid = false
                if (method != null) {
                    // Claim the slot only while it is still empty
                    while (true) {
                        // A failed compareAndSet means the slot is held, which ends with isValid
                        // false, unless the slot was emptied in between, which retries.
                        if (operator.compileExpression.compareAndSet(null, method)) {
                            isValid = true
                        } else if (operator.compileExpression.get() == null) {
                            continue
                        } else {
                            isValid = false
                        }
                        // On success the context's disposables list takes over the runtime.
                        if (isValid) operator.disposables.add(disposable)
                        break
                    }
                }

                // When a script defines both globals, the runtime stays valid if either claim
                // succeeds.
                v8.takeIf { v8.keys.contains("evaluate") }?.also { evaluator ->
                    while (true) {
                        if (operator.evaluate.compareAndSet(null, evaluator)) {
                            // Adds the disposable only if the compileExpression claim didn't, so a
                            // runtime filling both slots is listed once.
                            if (!isValid) operator.disposables.add(disposable)
                            isValid = true
                        } else if (operator.evaluate.get() == null) {
                            continue
                        }
                        break
                    }
                }

                // For example, loading the same script twice leaves the second runtime with both
                // slots taken, so it ends up here.
                if (!isValid) {
                    // The runtime could not be claimed, so it is released again
                    try {
                        disposable.dispose()
                    } catch (e: Throwable) {
                        // Dispose failures are only logged, so the remaining scripts still load.
                        AppLog.log(5, "KotlinUtil", "Unable to safeInvoke callable [$operator]", e)
                    }
                    Log.e(
                        V8ScriptRuntime::class.java.simpleName,
                        "J2V8 Script was loaded, but was not valid (was the script already loaded?)"
                    )
                }
            }
        }

        return operator
    }
}

/*
 * Resolves labels by asking the script environment's factory for a new ExpressionContext on every
 * call and handing the expression to it. A missing context, a thrown error or a null result each
 * give an empty string, and thrown errors are logged. Disposal state is kept in a DisposableGroup.
 */
package unnamed

import java.util.concurrent.atomic.AtomicReference

internal class ExpressionEvaluator(

    private val contextContainer: ScriptEnvironment
) : ResolveLabel, Attachable, Disposable5 {

    private val contextRef = AtomicReference<ExpressionContext>()
    private val disposable = DisposableGroup()

    override fun resolveLabel(expression: String): String {
        val callable = resolveCallable() ?: return ""

        val result = try {
            callable.resolveLabel(expression)
        } catch (e: Throwable) {
            AppLog.log(5, "KotlinUtil", "Unable to safeInvoke callable [" + callable + "]", e)
            null
        }

        return result ?: ""
    }

    override fun dispose() {
        disposable.dispose()
    }

    override fun isDisposed(): Boolean {
        return disposable.disposed
    }

    override fun release() {
    }

    private fun resolveCallable(): ExpressionContext? {
        val container = contextContainer
        return container.factory.create(
            container.scope,
            container.loader,
            container.resolver,
            container.scripts.toTypedArray().copyOf()
        )
    }
}

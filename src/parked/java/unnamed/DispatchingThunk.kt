/*
 * Bundles several unrelated no-argument actions into one Function0, with kind choosing the branch
 * and target and argument cast to whatever that branch needs. Every branch returns Unit except
 * kind 1, which returns a map from alternative names to element indices. A kind that does not
 * match its payload types fails with ClassCastException only when invoke runs.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import com.ralvevan.facerrel.ui.activities.RiiiverWebViewActivity
import com.ralvevan.facerrel.ui.activities.WatchfaceDetailActivity
import kotlinx.serialization.json.internal.JsonException

// Общий обработчик: kind выбирает действие, выполняемое над target и argument.
class DispatchingThunk(
    val kind: Int,
    val target: Any?,
    val argument: Any?
) : Function0<Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? = when (kind) {
        // Runs target first, then argument; if target throws, argument never runs.
        0 -> {
            (target as Function0<*>).invoke()
            (argument as Function0<*>).invoke()
            Unit
        }
        1 -> {
            // Собирает карту альтернативных имён элементов и запрещает повторяющиеся имена.
            val builder = LinkedHashMap<String, Int>()
            val holder = argument as vh1
            @Suppress("UNUSED_VARIABLE")
            val configuration = holder.a
            val descriptor = target as AD2
            li1.c(holder, descriptor)
            for (i in 0 until descriptor.d()) {
                val annotations = descriptor.f(i).filterIsInstance<ki1>().singleOrNull()?.names
                if (annotations != null) {
                    for (alt in annotations) {
                        val kindName = if (descriptor.h() == JD2.b.a) "enum value" else "property"
                        // Example: element 0 lists names a and b, and element 2 lists b; when b
                        // comes up again the map already holds 0 for it, so this throws.
                        if (builder.containsKey(alt))
                            throw JsonException("The suggested name '$alt' for $kindName ${descriptor.e(i)} is already one of the names for $kindName " +
                                    "${descriptor.e(builder.getValue(alt))} in $descriptor")
                        builder[alt] = i
                    }
                }
            }
            // With no alternative names found, the shared empty map is returned; otherwise the
            // filled map, in insertion order.
            if (builder.isEmpty()) emptyMap<String, Int>() else builder
        }
        2 -> {
            (target as Function1<PaymentCompleted, *>).invoke(argument as PaymentCompleted)
            Unit
        }
        3 -> {
            (target as Dispatcher).dispatch(argument as Dispatcher.Event)
            Unit
        }
        4 -> {
            // The wrapped value must be a Boolean: true completes the activity, false finishes it
            // with a cancelled result.
            if ((argument as XO1<*>).value as Boolean)
                (target as RiiiverWebViewActivity).onCompleted()
            else (target as RiiiverWebViewActivity).finishWithResult(WebViewResult.Cancelled)
            Unit
        }
        else -> {
            // Any kind other than 0 to 4, including negative ones, lands here.
            val viewModel = (target as WatchfaceDetailActivity).viewModel
            val outcome = argument as CreationOutcome
            // Observation starts only when the current loading state equals the given outcome.
            if (viewModel.loadingState.value == outcome)
                viewModel.startObserving()
            Unit
        }
    }
}

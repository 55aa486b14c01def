/*
 * Runs one of ten branches on its argument, chosen by the case number fixed at construction, and
 * casts both the bound target and the argument to the types that branch needs. Any number outside
 * 0..8 reaches the last branch, which handles a sync event. An argument of the wrong type fails at
 * the cast with a ClassCastException before any work is done.
 */
package unnamed

import android.content.Context
import android.content.Intent
import com.ralvevan.facerrel.lib.utils.KotlinUtil
import com.ralvevan.facerrel.sync.local.cycler.CyclerService
import com.ralvevan.facerrel.sync.local.rx.WatchfaceSyncFactory

/**
 * Single-argument function bound to [target], whose behaviour is selected by [caseId].
 */
class ParamFunction1(val target: Any?, val caseId: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        when(this.caseId) {
            0 -> {
                // Scale and alpha both get one minus the input, so 0.25 sets both to 0.75 and 1.0
                // sets both to 0.
                val f = 1.0f - (value as Float)
                val handoff = target as HandoffManager.Handoff
                handoff.scale = f
                handoff.alpha = f
                return Unit
            }
            1 -> {
                val scope = value as rY0
                scope.w(((target as StateRef).value as Number).toFloat())
                return Unit
            }
            2 -> {
                // The argument is only cast and the result wraps the target, and branch 3 does the
                // same with another result type.
                value as Bo0
                return DisposeEffectResult(target as EffectTarget)
            }
            3 -> {
                value as Bo0
                return DisposeCallbackResult(target as CallbackTarget)
            }
            4 -> {
                value as NV1
                val node = target as uZ
                // node.Y runs only while node.X is true, and otherwise nothing happens.
                if (node.X) {
                    node.Y.invoke()
                }
                return Unit
            }
            5 -> {
                Ra2.a.v(value as Ra2.a, target as Ra2, 0, 0)
                return Unit
            }
            6 -> {
                val holder = value as DescriptorHolder
                val payload = Payloads.ListPayload(target as List<*>)
                return holder.encode(Payloads.ListPayload.Companion.serializer(), payload)
            }
            7 -> {
                val scope = value as rY0
                val state = target as MutableState2
                scope.k(state.currentValue())
                scope.t(state.currentValue())
                return Unit
            }
            8 -> {
                val intValue = value as Int
                (target as IntValueProperty).update(intValue)
                return Unit
            }
            else -> {
                value as SyncEvent
                val factory = target as WatchfaceSyncFactory
                // The event is only cast; a stop-cycling intent goes to CyclerService only when
                // cycling is enabled, and otherwise nothing is sent.
                if (factory.cyclingEnabled) {
                    val context: Context = factory.context
                    val intent = Intent(context, CyclerService::class.java)
                    intent.setAction("CyclerService.ActionStopCycling")
                    KotlinUtil.safeStartService(context, intent)
                }
                return Unit
            }
        }
    }
}

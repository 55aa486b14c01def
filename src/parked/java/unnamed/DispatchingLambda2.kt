/*
 * Single-argument lambda with thirteen bodies, picked by caseIndex at invoke time. Each body casts
 * both the argument and the captured value to the types its case expects, so a mismatched pairing
 * throws ClassCastException. Cases 3, 4, 7 and 10 return a value; the rest return Unit.
 */
package unnamed

import android.content.Context
import com.ralvevan.facerrel.App
import com.ralvevan.facerrel.renderer.FaceRendererCore
import com.ralvevan.facerrel.renderer.WatchfaceRendererHostView

// Lambda group: caseIndex selects which body runs on the captured value.
class DispatchingLambda2(@JvmField val captured: Any?, @JvmField val caseIndex: Int) : (Any?) -> Any? {

    override fun invoke(value: Any?): Any? =
        when (caseIndex) {

    0 -> run {
        val message = value as String
        val target = captured as MessageViewModel
        // Posts the message from a coroutine in the target's scope.
        rY2.l(target.scope, null, null, PostMessageCoroutine(target, message, null), 3)
        Unit
    }

    1 -> run {
        val selection = value as Switchable.Choice
        // Uses alternate when useAlternate is set, else primary, and stores it in the captured
        // holder.
        val result = if (selection.useAlternate) selection.alternate else selection.primary
        (captured as XO1<Any?>).value = result
        Unit
    }

    2 -> run {
        val scope = value as Km1
        val target = captured as App

        // Registers the application as the Android context, logging at INFO level.
        val logger = scope.a.c
        val level = ut1.INFO
        val loggable = logger.b(level)
        val koin = scope.a
        // scope.a.c and koin.c are the same logger, so the INFO check runs twice and the message
        // is written only when INFO is enabled.
        if (loggable) {
            val koinLogger = koin.c
            if (koinLogger.b(level)) {
                koinLogger.a(level, "[init] declare Android Context")
            }
        }

        // Loads one module built from a ContextLambda around the App.
        koin.b(
            listOf(
                ul1.q(
                    ContextLambda(target, 4)
                )
            ), true
        )
        Unit
    }

    3 -> run {
        val selfie = value as WristSelfie
        val target = captured as WristSelfiePublisher
        val models = DeviceModelUtils.getModels()
        // Falls back to the primary device when no model matches the selfie's device code.
        val closestDevice = DeviceModelUtils.findByCode(selfie.deviceCode, models)
            ?: DeviceModelUtils.primaryDevice

        val item = WristSelfieMapper.event(
            selfie,
            target
                .formatDurationUseCase
                .format(selfie.duration),
            closestDevice
        )
        // Tracks an event with the item and watchface ids before the item is returned.
        target.trackEventUseCase.track(WristSelfieEvent(item.id, item.watchface.id))
        item
    }

    4 -> run {
        (captured as Collection<*>).contains(value)
    }

    5 -> run {
        (captured as ComposerApi).apply(value)
        Unit
    }

    6 -> run {
        val watchface = value as Watchface
        (captured as (Any?) -> Any?).invoke(watchface)
        Unit
    }

    7 -> run {
        (value as vh1).c(SerializablePayload.serializer(), captured as SerializablePayload)
    }

    8 -> run {
        val target = value as StoredValue
        (captured as ValueHolder).value = target
        Unit
    }

    9 -> run {
        zC2.b(value as DC2, captured as String)
        Unit
    }

    10 -> run {
        val context = value as Context
        val core: FaceRendererCore = (captured as RendererHostState).rendererCore

        WatchfaceRendererHostView(
            context, core
        )
    }

    11 -> run {
        val target = value as QO2
        // Binds the captured id to parameter 0; the else case binds id at 0 and item id at 1.
        target.x(0, (captured as WorkerSaveQueries.ByIdQuery).workerSaveId)
        Unit
    }

    else -> run {
        val statement = value as QO2
        val query = captured as WorkerSaveItemQueries.ByIdsQuery
        statement.x(0, query.workerSaveId)
        statement.x(1, query.itemId)
        Unit
    }
}
}

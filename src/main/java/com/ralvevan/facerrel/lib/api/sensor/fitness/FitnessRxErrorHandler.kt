package com.ralvevan.facerrel.lib.api.sensor.fitness

import unnamed.RxErrorLogger
import kotlin.jvm.internal.FunctionReference

/**
 * Forwards stream errors to RxErrorLogger.logRxError. The constructor arguments only describe that
 * target function.
 */
class FitnessRxErrorHandler(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int
) : FunctionReference(arity, receiver, owner, name, signature, flags), Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        return RxErrorLogger.logRxError(p1 as Throwable)
    }
}

package com.ralvevan.facerrel.lib.api.sensor.fitness

import unnamed.ErrorHandler
import unnamed.FunctionReferenceBase

/**
 * Forwards stream errors to ErrorHandler.onRxError. The constructor arguments only describe that
 * target function.
 */
class FitnessRxErrorHandler(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int
) : FunctionReferenceBase(arity, receiver, owner, name, signature, flags), Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        ErrorHandler.onRxError(p1 as Throwable)
    }
}

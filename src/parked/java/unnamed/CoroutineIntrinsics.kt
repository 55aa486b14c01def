/*
 * Turns a suspending function with a receiver into a continuation, or calls it directly, and gets
 * a continuation's intercepted form. createUninterceptedCoroutine defers the call to the first
 * resume, while createCoroutine calls it at once. Both pick their wrapper by whether completion's
 * context is EmptyCoroutineContext.
 */
package unnamed

import kotlin.coroutines.EmptyCoroutineContext

object CoroutineIntrinsics {
    @JvmStatic
    fun <R, T> createUninterceptedCoroutine(function: Function2<R, B80<T>, Any?>, receiver: R, completion: B80<T>): B80<Unit> {
        // When the function is an FB, its create builds the continuation and no wrapper is made.
        if (function is FB) {
            return function.create(receiver, completion)
        }
        val context = completion.context
        if (context === EmptyCoroutineContext) {
            return object : kt2(completion as B80<Any?>) {
                /**
                 * 0 means not yet run and 1 means the function was called and suspended; a third
                 * resume throws.
                 */
                var label = 0

                override fun invokeSuspend(result: Any?): Any? {
                    when (label) {
                        0 -> {
                            label = 1
                            ot2.b(result)
                            // The function's return value, possibly the suspension marker, becomes
                            // this step's result, and a later resume takes branch 1 and passes its
                            // value through.
                            return function.invoke(receiver, this as B80<T>)
                        }
                        1 -> {
                            label = 2
                            ot2.b(result)
                            return result
                        }
                        else -> throw IllegalStateException("This coroutine had already completed")
                    }
                }
            } as B80<Unit>
        }
        return object : C80(completion as B80<Any?>, context) {
            var label = 0

            override fun invokeSuspend(result: Any?): Any? {
                when (label) {
                    0 -> {
                        label = 1
                        ot2.b(result)
                        return function.invoke(receiver, this as B80<T>)
                    }
                    1 -> {
                        label = 2
                        ot2.b(result)
                        return result
                    }
                    else -> throw IllegalStateException("This coroutine had already completed")
                }
            }
        } as B80<Unit>
    }

    @JvmStatic
    fun <T> intercept(continuation: B80<T>): B80<T> {
        // Any continuation that is not a C80, or whose intercepted() yields null, comes back
        // unchanged.
        val continuationImpl = continuation as? C80
        if (continuationImpl != null) {
            val intercepted = continuationImpl.intercepted()
            if (intercepted != null) {
                return intercepted as B80<T>
            }
        }
        return continuation
    }

    @JvmStatic
    fun <R, T> createCoroutine(function: Function2<R, B80<T>, Any?>, receiver: R, completion: B80<T>): Any? {
        val context = completion.context
        val wrapper: FB = if (context === EmptyCoroutineContext) Me1(completion as B80<Any?>) else Ne1(completion as B80<Any?>, context)
        return function.invoke(receiver, wrapper as B80<T>)
    }
}

/*
 * Calls a reflective Method with a fixed list of parameter types and the method's own return type.
 * The unbound variant takes its receiver from the first argument. The bound variant holds a
 * receiver and forwards every argument. Both run checkArguments first.
 */
package unnamed

import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Member
import java.lang.reflect.Method
import java.lang.reflect.Type

abstract class ReflectiveMethodCaller(
    val method: Method,
    private val parameterTypes: List<Type>,
) : MemberCaller {
    private val returnType: Class<*> = method.returnType

    /**
     * member reports null, not the wrapped method.
     */
    override val member: Member?
        get() = null

    override fun getParameterTypes(): List<Type> = parameterTypes

    override fun getReturnType(): Type = returnType

    class UnboundMethodCaller(
        method: Method,
        parameterTypes: List<Type>,
    ) : ReflectiveMethodCaller(method, parameterTypes) {
        @Throws(IllegalAccessException::class, InvocationTargetException::class)
        override fun call(args: Array<out Any?>): Any? {
            checkArguments(args)
            val receiver = args[0]
            // For example, args [obj, 1, 2] invoke obj's method with 1 and 2, and args [obj]
            // invoke it with no arguments.
            val rest: Array<out Any?> = if (args.size <= 1) arrayOf() else args.copyOfRange(1, args.size)
            return method.invoke(receiver, *rest)
        }
    }

    /**
     * The parameter type list is empty, so this caller describes a call that takes no arguments.
     */
    class BoundMethodCaller(
        val receiver: Any?,
        unboxMethod: Method,
    ) : ReflectiveMethodCaller(unboxMethod, emptyList()), BoundCaller {
        @Throws(IllegalAccessException::class, InvocationTargetException::class)
        override fun call(args: Array<out Any?>): Any? {
            checkArguments(args)
            return method.invoke(receiver, *args)
        }
    }
}

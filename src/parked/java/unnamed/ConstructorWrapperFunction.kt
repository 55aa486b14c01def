/*
 * A shared function object turns a reflected Constructor into a ConstructorWrapper, and its
 * members describe that constructor by the name "<init>" with a descriptor that takes one
 * Constructor and returns void.
 */
package unnamed

import java.lang.reflect.Constructor

class ConstructorWrapperFunction(arity: Int) : bY0(arity), Function1<Constructor<*>, ConstructorWrapper> {
    companion object {
        /**
         * The one instance has arity 1, which matches the single Constructor parameter of invoke.
         */
        @JvmField
        val INSTANCE = ConstructorWrapperFunction(1)
    }

    override fun G(): jx1 {
        return UN2.a.b(ConstructorWrapper::class.java)
    }

    override fun I(): String {
        return "<init>(Ljava/lang/reflect/Constructor;)V"
    }

    override fun getName(): String {
        return "<init>"
    }

    override fun invoke(p1: Constructor<*>): ConstructorWrapper {
        return ConstructorWrapper(p1)
    }
}

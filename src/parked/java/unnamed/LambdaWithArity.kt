package unnamed

import java.io.Serializable

/**
 * The shared base class for lambda implementations.
 */
public abstract class LambdaWithArity<out R> public constructor(
    override val arity: Int
) : FunctionBase<R>, Serializable {

    /**
     * Every lambda built on this base prints in the same rendered form.
     */
    override fun toString(): String = Reflection.renderLambdaToString(this)
}

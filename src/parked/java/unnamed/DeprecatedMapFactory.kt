/*
 * Supplies a one-entry argument map that sets the Java deprecation message to fixed text.
 */
package unnamed

object DeprecatedMapFactory : LambdaBase(0), Function0<Map<Name, ValueHolder2<*>>> {

    override fun invoke(): Map<Name, ValueHolder2<*>> =
        mapOf(JavaAnnotationNames.DEPRECATION_MESSAGE to AnnotationDescriptor2("Deprecated in Java"))
}

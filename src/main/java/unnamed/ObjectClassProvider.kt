/*
 * Supplies a shared function object that always returns the Class for Any.
 */
package unnamed

val objectClassProvider = object : () -> Class<Any> {
    override fun invoke(): Class<Any> = Any::class.java
}

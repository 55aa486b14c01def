/*
 * Function object that returns a new DefaultInstance on each invoke.
 */
package unnamed

class NewInstanceFactory2: () ->Any {
    override fun invoke(): Any {
        return DefaultInstance<Any?>()
    }
}

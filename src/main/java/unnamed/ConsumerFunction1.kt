/*
 * Adapts a plain UserState lambda into a Function1 object by forwarding each call to it.
 */
package unnamed

class ConsumerFunction1(@JvmField val consumer: (UserState) -> Unit) : Function1<UserState, Unit> {

    override fun invoke(it: UserState) {
        consumer.invoke(it)
    }
}

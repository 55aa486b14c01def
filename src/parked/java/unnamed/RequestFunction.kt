/*
 * Two function objects over a captured string: one matches a UserAppStateValue whose key equals
 * it, the other wraps it in a WristSelfieApiImpl payload passed with its serializer to p1.c.
 */
package unnamed

import io.facer.kmm.data.datasources.network.WristSelfieApiImpl

class RequestFunction(val value: String) : Function1<UserAppStateValue, Boolean> {
    override fun invoke(p1: UserAppStateValue): Boolean {
        return p1.key == this.value
    }
}

class RequestFunction2(val value: String) : Function1<vh1, Any?> {
    override fun invoke(p1: vh1): Any? {
        val payload = WristSelfieApiImpl.Payload(value)
        return p1.c(WristSelfieApiImpl.Payload.serializer(), payload)
    }
}

/*
 * A singleton zero-argument function that returns a new HttpBody on each call.
 */
package unnamed

object NewInstanceFactory : Function0<HttpBody> {
    override fun invoke(): HttpBody {
        return HttpBody()
    }
}

/*
 * A function object returning p0.get(), with GET as a shared instance.
 */
package unnamed

class GetValueFunction : Function1<I02, Any?> {

    override fun invoke(p0: I02): Any? {
        return p0.get()
    }

    companion object {
        val GET: GetValueFunction = GetValueFunction()
    }

}

/*
 * Resolves the owner, which must be a Pending request, or throws ClassCastException.
 */
package unnamed

class ViewModelOwnerGetter(val owner: HttpRequestData) : () -> Any? {
    override fun invoke(): Any? = (owner as HttpRequestData.Pending).resolve()
}

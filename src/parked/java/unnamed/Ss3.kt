/*
 * Declares five operations over Fe4, Rs3 and string keys, one returning a list.
 */
package unnamed

interface Ss3 {
    fun a(repo: Fe4)
    fun b(): ArrayList<*>
    fun c(repo: Fe4): Rs3?
    fun d(item: Rs3)
    fun e(key: String)
}

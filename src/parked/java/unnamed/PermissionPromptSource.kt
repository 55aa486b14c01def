/*
 * Adds a suspending Boolean prompt and a permission check to rc1, redeclaring its subscriber
 * methods.
 */
package unnamed

interface PermissionPromptSource : rc1 {

    suspend fun prompt(snapshot: Boolean): Boolean
    fun getCanRequestPermission(): Boolean

    override fun getHasSubscribers(): Boolean

    override fun subscribe(handler: Any?)

    override fun unsubscribe(handler: Any?)

}

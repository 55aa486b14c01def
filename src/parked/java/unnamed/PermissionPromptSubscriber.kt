/*
 * Subscribable event contract that reports whether permission can be requested and suspends to
 * prompt.
 */
package unnamed

interface PermissionPromptSubscriber : SubscribableEvent {

    fun getCanRequestPermission(): Boolean

    suspend fun prompt(withRationale: Boolean): Boolean

    override fun getHasSubscribers(): Boolean

    override fun subscribe(listener: Any?)

    override fun unsubscribe(listener: Any?)

}

/*
 * Suspending push registration contract that yields an optional id with a PushStatus, or null.
 */
package unnamed

 interface PushRegistrar {
     class PushRegistrationResult(val id: String?, val status: PushStatus)

     suspend fun registerForPush(): PushRegistrationResult?
}

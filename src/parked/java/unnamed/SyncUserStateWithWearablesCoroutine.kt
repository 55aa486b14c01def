/*
 * Suspends while LegacyUserUtil's shared wearableSync object runs its sync.
 */
package unnamed

suspend fun syncUserStateWithWearables() {
    LegacyUserUtil.wearableSync.sync()
}

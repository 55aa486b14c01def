package unnamed

/**
 * Stores subscriptions under the "subscriptions" key, using SubscriptionFactory to create empty
 * instances. It changes only how a full replacement tagged "HYDRATE" is handled.
 */
open class SubscriptionStore(prefs: Preferences) : BaseStore<Subscription>(SubscriptionFactory, "subscriptions", prefs) {
    object SubscriptionFactory : () -> Subscription{
        override fun invoke(): Subscription{
            return Subscription()
        }
    }

    override fun replaceAll(models: List<Subscription>, tag: String) {
        // All other tags skip the merge and replace the stored list directly.
        if (tag == "HYDRATE") {
            // The lock is held on the incoming list, so it guards only code that locks that same
            // object.
            synchronized(models) {
                // Keeps the locally known device details of the first push subscription
                for(subscription in models){
                    if(subscription.type == SubscriptionType.PUSH){
                        val existing = get(subscription.id)
                        if (existing != null) {
                            subscription.sdk = existing.sdk
                            subscription.deviceOS = existing.deviceOS
                            subscription.carrier = existing.carrier
                            subscription.appVersion = existing.appVersion
                            subscription.status = existing.status
                        }
                        // The loop stops at the first push subscription whether or not a stored
                        // match was found.
                        break

                    }
                }
                // The incoming models, now possibly changed in place, are passed on to the base
                // replacement.
                super.replaceAll(models, tag)

            }
        }else{
            super.replaceAll(models, tag)
        }
    }

}

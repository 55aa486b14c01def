package unnamed

/** The live advertisements that AdService last synced, by placement. */
object AdvertisementSync {

    private val ads = HashMap<String, AdvertisementWrapper>()

    /** Replaces the cached advertisements with the synced ones. */
    @JvmStatic
    @Synchronized
    fun sync(advertisements: List<AdvertisementWrapper>) {
        ads.clear()
        for (ad in advertisements) {
            ad.placement?.let { ads[it] = ad }
        }
    }

    @JvmStatic
    @Synchronized
    fun getCachedAd(placement: String?): AdvertisementWrapper? = ads[placement]
}

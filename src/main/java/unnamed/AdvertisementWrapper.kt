package unnamed

/** A live advertisement, as the app keeps it once synced: its placement and its server object. */
class AdvertisementWrapper(val advertisement: ParseAdvertisement) {
    val placement: String? = advertisement.placement
}

package unnamed

/**
 * Determines if the provided [offerTagToFind] exists within a list of offerings.
 */
fun containsOfferTag(offerTagToFind: String, offerDetailsList: List<Cg2.d>?): Boolean {
    // A null list yields false. A tag on any offer counts as a match.
    return offerDetailsList?.let {
        val offerTags = mutableListOf<String>()
        for (offerDetails: Cg2.d in offerDetailsList) {
            offerTags.addAll(offerDetails.offerTags)
        }

        return offerTags.contains(offerTagToFind)
    } ?: run {
        false
    }
}

/**
 * Finds the first offer with an offerTag of "intro-price"
 */
fun findIntroPriceOffer(offerDetailsList: ArrayList<Cg2.d>?): Cg2.d? {
    // Null when the list is null or no offer has the tag.
    return offerDetailsList?.firstOrNull { introPriceOffer ->
        introPriceOffer.offerTags.contains("intro-price")
    }
}

package unnamed

/** Called when the in-app review flow (the store's sheet or the feedback dialog) has finished. */
fun interface ReviewFlowCallback {
    fun onComplete()
}

package unnamed

// Hands every element to the scope until the source runs dry.
internal suspend inline fun SuspendAction.collectUntilNull(source: SourceSupplier) {
    // The source is called again after each element, so a source that never yields null keeps this
    // loop running.
    var element = source.invoke()
    while (element != null) {
        runSuspend(element)
        element = source.invoke()
    }
}

package unnamed

/**
 * The private constructor limits responses to the nested kinds. Header and footer responses are
 * equal when their fileIndex matches; the others are singletons.
 */
sealed class TransferResponse private constructor(val description: String) {
    /**
     * A marker for when nothing has been sent yet.
     */
    object NoResponse : TransferResponse("no response, as nothing has been sent")

    /**
     * A marker for the manifest's expected response.
     */
    object ManifestResponse : TransferResponse("the manifest response")

    /**
     * A wrapper for a particular file's expected header response.
     */
    data class FileHeaderResponse(val fileIndex: Int) :
        TransferResponse("the header response for file $fileIndex")

    /**
     * A wrapper for a particular file's expected footer response.
     */
    data class FileFooterResponse(val fileIndex: Int) :
        TransferResponse("the footer response for file $fileIndex")

    /**
     * A marker for the complete's expected response.
     */
    object CompleteResponse : TransferResponse("the complete response")

}

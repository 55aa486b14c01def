package unnamed

/**
 * AttributeKey for the upload progress listener.
 */
val UploadProgressListenerAttributeKey:
                    AttributeKey<suspend (Long, Long) -> Unit> =
                        AttributeKey("UploadProgressListenerAttributeKey")

/**
 * AttributeKey for the download progress listener.
 */
val DownloadProgressListenerAttributeKey:
                    AttributeKey<suspend (Long, Long) -> Unit> =
    AttributeKey("DownloadProgressListenerAttributeKey")

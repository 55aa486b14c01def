/*
 * Strips and decrypts archive-framed byte arrays, and creates lazy annotation sets for a resolver
 * context.
 */
package unnamed

import java.nio.ByteBuffer

/**
 * Bytes with an ArchiveHeaderPair are decrypted using the header's encryption type and IV and the
 * default cipher spec. Other header results return the input unchanged, and any throwable is
 * logged at level 5 and yields null.
 */
fun ByteArray.decryptIfEncrypted(): ByteArray? = try {
    ArchiveHeaderParser.parse(this).let {
        when (it) {
            is ArchiveHeaderPair -> {
                val data = this
                // The buffer skips the header. For example, 100 bytes with a 16-byte header give a
                // buffer over bytes 16 to 99, which is 84 bytes.
                val encryptedContentBuffer = ByteBuffer.wrap(
                    data,
                    it.totalByteCount,
                    data.size - it.totalByteCount
                )
                encryptedContentBuffer.decryptBuffer(
                    transformation = it.encryptionType.transformation,
                    keyAlgorithm = it.encryptionType.keyAlgorithm,
                    keySpec = CipherSpec.DEFAULT,
                    initializationVector = it.ivBytes
                )
            }
            else -> this
        }
    }
} catch (e: Throwable) {
    AppLog.log(5, "KotlinUtil", "Unable to safeInvoke callable [$this]", e)
    null
}

fun ResolverContext.resolveAnnotations(annotationsOwner: AnnotationOwner): LazyAnnotationSet =
    LazyAnnotationSet(this, annotationsOwner, false)

/*
 * Wraps the nullable value in an UpdateInstallationPostBody and encodes it with its serializer
 * through the given encoder.
 */
package unnamed

class StringEncodeFunction(val value: String?) : (pu1) -> String {
    override fun invoke(
        encoder: pu1,
    ): String =
        encoder.a(
            InstallationApiImpl.UpdateInstallationPostBody.serializer(),
            InstallationApiImpl.UpdateInstallationPostBody(value),
        )
}

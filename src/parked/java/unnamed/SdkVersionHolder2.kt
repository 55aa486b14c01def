/*
 * Captures the client platform SDK version as an API-compatible string at construction.
 */
package unnamed

class SdkVersionHolder2 {
    val versionString: String =
        ClientBuildConfig.instance().configuration().client.sdk().platform.version.convertToApiCompatibleString()
}

/*
 * Flags computed once: the io.ktor.development property and a Jvm-versus-Browser platform check.
 */
package unnamed

public object PlatformFlags {
    public val isDevelopment: Boolean = java.lang.System.getProperty("io.ktor.development")?.toBoolean() == true

    public val isBrowser: Boolean = PlatformType.Jvm == PlatformType.Browser
}

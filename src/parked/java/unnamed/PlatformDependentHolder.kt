/*
 * Holds one shared ClassId built from the kotlin.internal.PlatformDependent name.
 */
package unnamed

object PlatformDependentHolder {
    @JvmField
    val platformDependent = ClassId("kotlin.internal.PlatformDependent")
}

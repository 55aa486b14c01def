/*
 * Holds one YP0 built from the name kotlin.internal.PlatformDependent.
 */
package unnamed

object qb2 {
    @JvmField
    val a: YP0 = YP0("kotlin.internal.PlatformDependent")
}

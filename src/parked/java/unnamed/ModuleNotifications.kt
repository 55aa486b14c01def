/*
 * Defines the shared "InvalidModuleNotifier" key, typed for Te1 values.
 */
package unnamed

object ModuleNotifications {
    @JvmField
    val invalidModuleNotifier: KL1<Te1> =
        KL1<Te1>("InvalidModuleNotifier")
}

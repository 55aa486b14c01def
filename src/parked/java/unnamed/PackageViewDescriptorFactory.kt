/*
 * Creates PackageView instances for a module, a ClassId and a LockStrategy, and the companion
 * holds a ModuleCapability key named for this factory type. The default object builds the
 * PackageView directly from those three arguments.
 */
package unnamed

interface PackageViewDescriptorFactory {
    fun createPackageView(module: ModuleDescriptor, fqName: ClassId, storageManager: LockStrategy): PackageView

    companion object {
        val factoryKey: ModuleCapability<PackageViewDescriptorFactory> =
            ModuleCapability("PackageViewDescriptorFactory")
    }

    object DefaultPackageViewDescriptorFactory : PackageViewDescriptorFactory {
        override fun createPackageView(module: ModuleDescriptor, fqName: ClassId, storageManager: LockStrategy): PackageView {
            return PackageView(module, fqName, storageManager)
        }
    }
}

/*
 * Holds a class loader, the system file system, a lazily listed set of resource roots and a root
 * path of slash.
 */
package unnamed

import unnamed.FilePath.Companion.toPath

class ClassLoaderFileSystem(
    private val classLoader: ClassLoader
) : BaseFileSystem() {
    private val systemFileSystem = BaseFileSystem.SYSTEM

    private val roots by lazy {
        classLoader.getResources("").toList()
    }

    companion object {
        private val ROOT = "/".toPath()
    }
}

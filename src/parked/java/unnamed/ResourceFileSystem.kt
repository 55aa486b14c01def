/*
 * Holds a class loader, the SYSTEM file system, and lazily built roots.
 */
package unnamed

class ResourceFileSystem(val classLoader: ClassLoader) : VirtualFileSystem() {
    val systemFileSystem: FileSystemBase = SYSTEM

    private val roots by lazy(RootFinder(this))

    companion object {
        val ROOT = Path2["/"]
    }
}

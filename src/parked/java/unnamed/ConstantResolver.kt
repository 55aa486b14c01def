/*
 * A provider that returns the object given at construction on every resolve and ignores the scope.
 */
package unnamed

class ConstantResolver<T>(private var obj: T) : Provider<T>() {
    override fun resolve(provider: ProviderScope): T {
        return obj
    }
}

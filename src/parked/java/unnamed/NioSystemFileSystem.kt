/*
 * FileSystemBase subclass whose only own behavior is a fixed toString name.
 */
package unnamed

public class NioSystemFileSystem : FileSystemBase() {

    override fun toString(): String = "NioSystemFileSystem"
}

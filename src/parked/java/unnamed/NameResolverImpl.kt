/*
 * Turns qualified-name indexes into strings by walking parent links in a qualified-name table and
 * looking up each name in a string table.
 */
package unnamed

import java.util.LinkedList

class NameResolverImpl(val strings: ui2, val qualifiedNames: ti2) : GP1 {

    override fun a(index: Int): Boolean {
        return c(index).c
    }

    /**
     * Example: packages kotlin and collections with classes Map and Entry yield
     * kotlin/collections/Map.Entry; with no package segments only Map.Entry is returned.
     */
    override fun b(index: Int): String {
        val result = c(index)
        val packageSegments = result.a
        val classHierarchyFqName = result.b.joinToString(".")
        return if (packageSegments.isEmpty()) {
            classHierarchyFqName
        } else {
            packageSegments.joinToString("/") + "/" + classHierarchyFqName
        }
    }

    // Walks the parent chain of a qualified name into package parts, class parts and a local-class flag
    fun c(index: Int): ac3<List<String>, List<String>, Boolean> {
        val packageSegments = LinkedList<String>()
        val classHierarchy = LinkedList<String>()
        var isLocalClass = false

        var currentIndex: Int = index
        // Starts at the innermost entry; addFirst puts outer names first, and a parent index of -1
        // ends the walk.
        while (currentIndex != -1) {
            val proto = qualifiedNames.b[currentIndex]
            val name = strings.b[proto.d] as String
            // Entries of any other kind are skipped, and a null kind throws.
            when (proto.e!!) {
                ti2.c.c_2.CLASS -> classHierarchy.addFirst(name)
                ti2.c.c_2.PACKAGE -> packageSegments.addFirst(name)
                ti2.c.c_2.LOCAL -> {
                    classHierarchy.addFirst(name)
                    isLocalClass = true
                }
                else -> { }
            }
            currentIndex = proto.c_3
        }

        return ac3(packageSegments, classHierarchy, isLocalClass)
    }

    override fun getString(index: Int): String {
        return strings.b[index] as String
    }
}

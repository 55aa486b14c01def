/*
 * Class filter that decides a visibility level from a class's fully-qualified name and stores it
 * in a shared box.
 */
package unnamed

class JavaClassVisibilityFilter(
    val packageName: String,
    val visibility: ResultBox2<JavaVisibility.Level?>
) : ClassFilters.Base() {

    /**
     * Returns NOT_CONSIDERED while the box is still empty.
     */
    override fun getDefaultVisibility(): JavaVisibility.Level {
        return visibility.value ?: JavaVisibility.Level.NOT_CONSIDERED
    }

    /**
     * The sets are checked in the order hidden, visible, drop, and the first match is written into
     * the box. The result is true only while the box is still null. Once any call sets the box,
     * later calls return false even for unlisted names.
     */
    override fun considerClass(javaClassDescriptor: ClassDescriptor): Boolean {
        val className = getFqName(javaClassDescriptor, packageName)
        if (VisibilitySets.hidden.contains(className)) {
            visibility.value = JavaVisibility.Level.HIDDEN
        } else if (VisibilitySets.visible.contains(className)) {
            visibility.value = JavaVisibility.Level.VISIBLE
        } else if (VisibilitySets.drop.contains(className)) {
            visibility.value = JavaVisibility.Level.DROP
        }
        return visibility.value == null
    }

}

/*
 * Collection descriptor that always reports the serial name "kotlin.Array".
 */
package unnamed

class ArrayClassifier(elementClassifier: ElementDescriptor) : CollectionDescriptorBase(elementClassifier) {
    override fun serialName(): String = "kotlin.Array"
}

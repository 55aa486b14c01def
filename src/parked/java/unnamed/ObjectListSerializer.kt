/*
 * Serializes typed arrays as lists. Decoding fills an ArrayList builder by index and then copies
 * it into a new array whose runtime element class comes from kClass. Encoding iterates the array
 * directly.
 */
package unnamed

/**
 * Serializer for arrays of [Element]; while decoding, the elements are collected into an
 * [ArrayList] first.
 */
public class ObjectListSerializer<ElementKlass : Any, Element : ElementKlass>(
    public val kClass: KClassRef<ElementKlass>,
    eSerializer: ElementSerializer<Element>,
) : AbstractCollectionSerializer<Element, Array<Element>, ArrayList<Element>>(eSerializer) {
    private val listDescriptor = ListDescriptorImpl(eSerializer.descriptor)
    override val descriptor: SerialDescriptor get() = listDescriptor

    override fun builder(): ArrayList<Element> = ArrayList()

    override fun ArrayList<Element>.toResult(): Array<Element> {
      // A reflectively created array of the exact size carries the element class at runtime, so
      // toArray fills it in place instead of returning an Object array.
      val array = java.lang.reflect.Array.newInstance(
          ArrayElementTypes.javaClassOf(kClass),
          this.size,
      )
      val result = this.toArray(array as Array<Element>)
      return result
    }

    override fun Array<Element>.collectionIterator(): Iterator<Element> = iterator()

    override fun ArrayList<Element>.insert(index: Int, element: Element) {
        add(index, element)
    }

    /**
     * ArrayList copies the array view, so later inserts never write into the original array.
     */
    override fun Array<Element>.toBuilder(): ArrayList<Element> {
      val asList = this.asList()
      return ArrayList(asList)
    }

    override fun ArrayList<Element>.builderSize(): Int = size

    override fun Array<Element>.collectionSize(): Int = size
}

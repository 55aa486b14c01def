/*
 * A model element that exposes its descriptor as an AbstractKotlinType.
 */
package unnamed

interface DescriptorHolder:ModelElement  {

    val descriptor: AbstractKotlinType

}

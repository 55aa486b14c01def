/*
 * An element whose copy keeps this type and which can be re-parameterized, possibly yielding null.
 */
package unnamed

interface Configurable : Element {

    override fun copy(): Configurable

    fun withParams(p: TypeSubstitutor): Configurable?
}

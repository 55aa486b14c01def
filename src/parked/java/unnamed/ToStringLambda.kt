/*
 * Function object that turns a DescribedType into its toString() text.
 */
package unnamed

object ToStringLambda : Function1<DescribedType, String> {
    override fun invoke(type: DescribedType): String {
        return type.toString()
    }
}

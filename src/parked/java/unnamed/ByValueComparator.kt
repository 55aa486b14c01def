/*
 * Orders callable declarations by their sort keys. Any element that is not a CallableDeclaration
 * throws ClassCastException.
 */
package unnamed

internal class ByValueComparator<T> : Comparator<T> {

    override fun compare(o1: T, o2: T): Int
        = Comparisons.compareValues (
            DeclarationSortKey.of ( o1 as CallableDeclaration ).key (),
            DeclarationSortKey.of ( o2 as CallableDeclaration ).key ()
        )
}

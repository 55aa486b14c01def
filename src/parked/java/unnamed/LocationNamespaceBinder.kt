/*
 * When invoked, registers latitude and longitude double bindings on the namespace scope. Both
 * bindings read the same source.
 */
package unnamed

internal class LocationNamespaceBinder(private val source: LocationSource) : (ScopeDsl.NamespaceScope) -> Unit {

    override fun invoke(scope: ScopeDsl.NamespaceScope): Unit  {
        scope.addDouble("latitude", LatitudeBinding(source))
        scope.addDouble("longitude", LongitudeBinding(source))
    }
}

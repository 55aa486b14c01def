/*
 * A v22 subclass whose s() always returns the fixed value PH1.b.b.
 */
package unnamed

class EmptyScopeOwner(module: ML1, classRef: YP0) : v22(module, classRef) {

    override fun s(): PH1 = PH1.b.b
}

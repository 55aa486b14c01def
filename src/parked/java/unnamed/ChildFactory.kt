/*
 * Jp1 subclass that stores its Np1 parent and hands that same parent to each Ip1 built by b.
 */
package unnamed

class ChildFactory : Jp1 {
    @JvmField
    val parent: Np1

    constructor(parent: Np1, first: Int, second: Int, callback: Ap1, opQueue: Qp1) : super(parent, first, second, callback, opQueue) {
        this.parent = parent
    }

    override fun b(i: Int, syncSupports: Array<Hp1?>, deferred: List<zY0?>, z: Int): Ip1 = Ip1(i, syncSupports, this.parent, deferred, z)
}

/*
 * Builds class descriptors on request through two functions obtained from storageManager.e, whose
 * computations come from Fd2 and Ed2, each bound to this cache. Requests are keyed by class id
 * plus a list of type parameter counts. NotFoundClassDescriptor describes a class by name alone:
 * most of its overrides return empty, null, false or fixed values.
 */
package unnamed

class ClassDescriptorCache(
    @JvmField val storageManager: bO1,
    @JvmField val module: A62
) {
    /**
     * Function from LV0 to wp2 created by storageManager.e, with Fd2 supplying the computation.
     */
    @JvmField
    val classCache: l22<LV0, wp2> = storageManager.e(Fd2(this))

    @JvmField
    val classDescriptorCache: l22<ClassRequest, ZO> = storageManager.e(Ed2(this))

    fun createClassDescriptor(classId: kP, typeParametersCount: List<Int>): ZO {
        val request = ClassRequest(classId, typeParametersCount)
        // The cast to bO1.k exposes invoke; the request object is the key passed to
        // classDescriptorCache.
        return (classDescriptorCache as bO1.k<ClassRequest, ZO>).invoke(request)
    }

    /**
     * Data-class equality compares the id and the whole count list in order, so counts [1, 0] and
     * [0, 1] make different keys.
     */
    data class ClassRequest(
        @JvmField val classId: kP,
        @JvmField val typeParametersCount: List<Int>
    )

    /**
     * p() reports innerFlag and w() the generated parameters; e.g. typeParametersCount 2 yields T0
     * at index 0 and T1 at index 1, all INVARIANT.
     */
    class NotFoundClassDescriptor(
        storageManager: bO1,
        container: pP,
        name: Oa2,
        @JvmField val innerFlag: Boolean,
        typeParametersCount: Int
    ) : aP(storageManager, container, name, gh3.a_4) {

        // Placeholder type parameters named T0, T1, ...
        @JvmField
        val typeParameters: ArrayList<xI3> = (0 until typeParametersCount).mapTo(ArrayList()) { index ->
            yI3.V0(this, KU3.INVARIANT, Oa2.f("T$index"), index, storageManager)
        }

        /**
         * Built once from a one-element set, so n() returns this same object on every call.
         */
        @JvmField
        val supertypes: sP = sP(this, FI3.b(this), setOf(tm0.j(this).q().e()), storageManager)

        override fun E(): Collection<ZO> = emptyList()

        override fun I(): UO? = null

        override fun P0(): Boolean = false

        override fun Y(): qU3<Rc3>? = null

        override fun d0(): Boolean = false

        override fun e(): xm0 = wm0.e_3

        override fun f0(): Boolean = false

        override fun g0(): Boolean = false

        override fun h(): mP = mP.CLASS

        override fun j(): zf = zf.a.a

        override fun k0(): Boolean = false

        override fun m(): Boolean = false

        override fun n(): eI3 = supertypes

        override fun n0(kotlinTypeRefiner: PC1): h22 = h22.b.b

        override fun o(): Collection<UO> = emptySet()

        override fun p(): Boolean = innerFlag

        override fun p0(): Boolean = false

        override fun s0(): h22 = h22.b.b

        override fun t0(): ZO? = null

        /**
         * For a class named Foo this prints class Foo (not found).
         */
        override fun toString(): String = "class $name (not found)"

        override fun w(): List<xI3> = typeParameters

        override fun y(): N52 = N52.FINAL

        override fun z(): Boolean = false
    }
}

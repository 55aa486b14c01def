/*
 * Forwards b to the loader's r along with the shared result list; a does nothing.
 */
package unnamed

class ClassAnnotationCollector(
    private val loader: J<Any, J.a<Any>>,
    private val result: ArrayList<Any>,
) : pn1.c {
    override fun a() = Unit

    override fun b(
        classId: hV,
        source: Dn2,
    ): pn1.a? = loader.r(classId, source, result)
}

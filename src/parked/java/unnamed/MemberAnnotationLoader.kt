/*
 * Collects annotations of class members into memberAnnotations, keyed by MemberSignature.
 * visitMethod builds a signature from the method name and descriptor and returns a collector for
 * it. The collector gathers annotations through loader.loadAnnotation and stores its list in
 * visitEnd, only when the list is non-empty.
 */
package unnamed

class MemberAnnotationLoader(
    @JvmField val loader: AnnotationLoader<Any, Any>,
    @JvmField val memberAnnotations: HashMap<MemberSignature, List<Any>>,
    @JvmField val annotationLoader: BinaryClass,
    map: HashMap<*, *>
) {
    fun visitMethod(name: Name, desc: String): MethodAnnotationCollector? {
        val nameString: String = name.asString()
        return MethodAnnotationCollector(MemberSignature(FontFileNames.methodSignature(nameString, desc)))
    }

    open inner class MemberAnnotationCollector(@JvmField val signature: MemberSignature) : BinaryClass.AnnotationVisitor {
        @JvmField
        val annotations = ArrayList<Any>()

        override fun visitAnnotation(classId: ClassId, source: AnnotationSource): BinaryClass.AnnotationArgumentVisitor? {
            return loader.loadAnnotation(classId, source, annotations)
        }

        override fun visitEnd() {
            if (!annotations.isEmpty()) {
                memberAnnotations.put(signature, annotations)
            }
        }
    }

    inner class MethodAnnotationCollector(signature: MemberSignature) : MemberAnnotationCollector(signature) {
        fun visitParameterAnnotation(index: Int, classId: ClassId, source: AnnotationSource): AnnotationArgumentCollector? {
            // Parameter annotations are keyed by the method signature plus "@" and the parameter index
            val parameterSignature = MemberSignature(signature.signature + "@" + index)
            var result = memberAnnotations[parameterSignature]
            // Annotations on the same parameter index share one list, which is created on first
            // use and stored at once rather than waiting for visitEnd.
            if (result == null) {
                result = ArrayList<Any>()
                memberAnnotations.put(parameterSignature, result)
            }
            return loader.loadAnnotation(classId, source, result)
        }
    }
}

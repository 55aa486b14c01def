/*
 * Pairs an annotation with a source element whose bindSource only reads the no-source-file
 * constant.
 */
package unnamed

internal class AnnotationSource (
    val annotation: Annotation
) : SourceElement {
    override fun bindSource() {
        SourceFile.NO_SOURCE_FILE
    }
}

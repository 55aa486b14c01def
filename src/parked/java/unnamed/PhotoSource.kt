package unnamed

/**
 * selection is nullable, so a source may expose no selection.
 */
interface PhotoSource: SourceElement {
    val selection: ClassDeclaration?
    val labels: TypeBound
    val hints: TypeBound
}

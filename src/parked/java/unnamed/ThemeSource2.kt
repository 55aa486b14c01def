/*
 * Exposes color scheme, typography and shapes values on top of BaseSource.
 */
package unnamed

interface ThemeSource2 : BaseSource {
    val colorScheme: ClassId
    val typography: TypeDeclaration
    val shapes: NamedMemberScope
}
